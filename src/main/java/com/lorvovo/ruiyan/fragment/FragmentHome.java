/*
 * Builds the home screen: a ListView topped by a gallery header and a scroll header, filled with
 * articles from a servlet action. Unlike the paged fragments it loads as soon as its activity is
 * created rather than on visibility, so lazyLoad does nothing. doNet sends two requests with the
 * same parameters; the article reply replaces the list adapter when its error code is 0, while the
 * category reply is only parsed.
 */
package com.lorvovo.ruiyan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterHomeGallery;
import com.lorvovo.ruiyan.adapter.AdapterHomeListLayout;
import com.lorvovo.ruiyan.content.entiy.ArticleListVO;
import com.lorvovo.ruiyan.content.entiy.ArticleVO;
import com.lorvovo.ruiyan.content.entiy.CategoryListVO;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHome extends FragmentBase {
	

    private ListView homeListView;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = ViewTool.inflateLayoutPixels(getActivity(),R.layout.layout_home,
                width, height);
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        doNet(null);
    }

    private void init(){
        homeListView=(ListView)view.findViewById(R.id.homeListView);
        View layout_home_gallery=ViewTool.inflateLayoutPixels(getActivity(),R.layout.layout_home_gallery,width,height);
        Gallery gallery=(Gallery)layout_home_gallery.findViewById(R.id.homeGallery);
        gallery.setAdapter(new AdapterHomeGallery(getActivity()));
        // Headers are added before any adapter is set, which older ListView versions require.
        homeListView.addHeaderView(layout_home_gallery);

        View layout_home_scrollview=ViewTool.inflateLayoutPixels(getActivity(),R.layout.layout_home_scrollview,width,height);
        homeListView.addHeaderView(layout_home_scrollview);
        // Starts with a null article list until the article reply arrives.
        refreshHomeListView(null);
    }


    @Override
    public void doNet(Object ob) {
        // Both requests send the store and the top category level; each action reads its own.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgId", app.orgId);
        params.put("parentId", "0");
        //获取资讯信息列表
        actionRequestHandler.doRequest("servlet:Infotainers", params,  new ActionRequestHandler.ActionResponseHandler() {

            @Override
            public void onResponse(String response) {
                // The response JSON is mapped onto ArticleListVO; only error code 0 updates the
                // screen, and other codes are ignored.
                ArticleListVO articleListVO = JsonUtil.getInstance().fromJson(response, ArticleListVO.class);
                if (articleListVO.getErrCode()==0){
                   refreshHomeListView(articleListVO.getData());
                }
            }
        });

        //获取商家分类
        // A handler answers only its last request, so the second request has its own.
        new ActionRequestHandler(getActivity()).doRequest("servlet:CategoryListAction", params, new ActionRequestHandler.ActionResponseHandler() {
            @Override
            public void onResponse(String response) {
                CategoryListVO categoryListVO =JsonUtil.getInstance().fromJson(response,CategoryListVO.class);
                if (categoryListVO.getErrCode()==0){
                    categoryListVO.getData();
                }
            }
        });


    }


    /**
     * Each call installs a new adapter rather than updating the old one; the headers stay because
     * they belong to the ListView.
     */
    public void refreshHomeListView(List<ArticleVO> list){
        homeListView.setAdapter(new AdapterHomeListLayout(getActivity(),list));
    }

	@Override
	protected void lazyLoad() {

	}
 
}
