/*
 * Shows the organization's permission applications in a pull-to-refresh list. onCreate inflates
 * the layout, wires the adapter and refresh listener in init, and shows a progress dialog;
 * onCreateServlet then triggers the first load. actionRequest posts orgId to the
 * PermissionApplicationListAction servlet. Its callback feeds the list to the adapter, ends any
 * pull-to-refresh and dismisses the dialog.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterAccessibilityLayout;
import com.lorvovo.ruiyan.calendar.entiy.PermissionApplicationItem;
import com.lorvovo.ruiyan.calendar.entiy.PermissionApplicationListVO;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAccessibility extends ActivityBase {

    AdapterAccessibilityLayout adapterAccessibilityLayout;
    
    ListView accessibilityListView;
    PullToRefreshView pullToRefreshView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_accessibility, width, height);
        setContentView(view);
        init();
        showProgressDialog("", "加载中...");
	}

	@Override
	public void onCreateServlet() {
	    actionRequest(null);
	}

	/**
	 * view is null for the initial load and is the pulled view for a refresh. Only a refresh ends
	 * the header animation and shows a success or failure toast.
	 */
	public void actionRequest(final PullToRefreshView view) {
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("orgId", app.orgId);
	    actionRequestHandler.doRequest("servlet:PermissionApplicationListAction", params, new ActionRequestHandler.ActionResponseHandler() {
	        @Override
	        public void onResponse(String jsonResult) {
	            PermissionApplicationListVO obj = JsonUtil.getInstance().fromJson(jsonResult, PermissionApplicationListVO.class);
	            // An errCode of 0 means success; on any other code the list keeps its previous
	            // rows.
	            if(obj.getErrCode() == 0){
	                refreshListView(obj.getApplications());
	            }
	            if(view != null){
                    view.onHeaderRefreshComplete("");
                    mdialog.showToast(obj.getErrCode() == 0 ? "刷新成功" : "刷新失败");
                }
	            // Runs on every response, so the loading dialog opened in onCreate is closed after
	            // the first load whether it succeeded or not.
	            cancelProgressDialog();
	        }
	    });
	}
	
	public void refreshListView(List<PermissionApplicationItem>  obj){
	    adapterAccessibilityLayout.notifyDataSetChanged(obj);
	}
	
	public void init() {
	    accessibilityListView = (ListView) findViewById(R.id.accessibilityListView);
	    pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
	    // The adapter starts with no data; rows arrive later through refreshListView.
	    adapterAccessibilityLayout = new AdapterAccessibilityLayout(this, null);
	    accessibilityListView.setAdapter(adapterAccessibilityLayout);
	    
	    pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                actionRequest(view);
            }
        });
	}
	
	@Override
    public void onGoBackClick(View v) {
        finish();
        overridePendingTransition(R.anim.rightin, R.anim.rightout);
    }
}
