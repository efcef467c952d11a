/*
 * Builds the home screen: a ListView of articles topped by two inflated header rows, an ad gallery
 * and a scrolling strip. init wires the headers and sets an adapter built from a null list.
 * onCreateServlet, an override from ActivityNavigation, requests the article list and the category
 * list. A successful article reply replaces the list's adapter through refreshHomeListView. The
 * merchants button opens ActivityMerchants with a slide animation.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class ActivityHome extends ActivityNavigation{

	// 文章列表
	private ListView homeListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup v = ViewTool.inflateLayoutPixels(this,R.layout.layout_home,width,height);
		setContentView(v);
		init();
	}
	@Override
	public void onCreateServlet() {
		// Both requests send the store and the top category level; each action reads its own. The
		// article list is shown only when errCode is 0, otherwise the list keeps its previous
		// adapter.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("parentId", "0");
		actionRequestHandler.doRequest("servlet:Infotainers", params,  new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				ArticleListVO articleListVO = JsonUtil.getInstance().fromJson(response, ArticleListVO.class);
				if(articleListVO.getErrCode()==0){
					refreshHomeListView(articleListVO.getData());
				}
			}
		});
		// A handler answers only its last request, so the second request has its own.
		new ActionRequestHandler(getApplicationContext()).doRequest("servlet:CategoryListAction", params,  new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				CategoryListVO categoryListVO = JsonUtil.getInstance().fromJson(response, CategoryListVO.class);
				if(categoryListVO.getErrCode()==0){
					categoryListVO.getData();
				}
			}
		});
	}
	/**
	 * 刷新文章列表
	 * @param articleVOList
	 */
	public void refreshHomeListView(List<ArticleVO> articleVOList) {
	    // Each call builds a new adapter rather than updating the old one. init calls this with
	    // null before any data arrives, so the first AdapterHomeListLayout is constructed with a
	    // null list.
	    homeListView.setAdapter(new AdapterHomeListLayout(this,articleVOList));
	}
	public void init()
	{
		// 获取启动文章列表
		homeListView = (ListView) findViewById(R.id.homeListView);
		// 加载广告条
		View layout_home_gallery = ViewTool.inflateLayoutPixels(this,R.layout.layout_home_gallery,width,height);
		Gallery gallery = (Gallery) layout_home_gallery.findViewById(R.id.homeGallery);
		gallery.setAdapter(new AdapterHomeGallery(this));

		// Headers are added before init's first setAdapter call, which older ListView versions
		// require. They appear above the articles in the order added, gallery first.
		homeListView.addHeaderView(layout_home_gallery);
		// 加载滚动条
		View layout_home_scrollview = ViewTool.inflateLayoutPixels(this,R.layout.layout_home_scrollview, width,height);
		homeListView.addHeaderView(layout_home_scrollview);
		// 刷新首页内容
		refreshHomeListView(null);
	}
	/**
	 * 点击事件，商户列表
	 * @param v
	 */
	public void onMerchantsClick(View v)
	{
		try
		{
			Intent i = new Intent();
			i.setClass(this.getApplicationContext(), ActivityMerchants.class);
			startActivity(i);
			// The slide animation is applied right after startActivity. Any exception from
			// starting the screen is only printed, leaving the user on the home screen.
			overridePendingTransition(R.anim.leftin,R.anim.leftout);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
