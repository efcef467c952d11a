/*
 * Shows one list of stock entries for the current organisation, loaded through
 * actionRequestHandler. The same request serves the first load, started from the onCreateServlet
 * hook, and each pull-down refresh. A progress dialog opened in onCreate is closed when the
 * response arrives.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterMerchandiseInventoryLayout;
import com.lorvovo.ruiyan.config.ActionConfig;
import com.lorvovo.ruiyan.json.entiy.StockLackData;
import com.lorvovo.ruiyan.json.entiy.StockLackListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityMerchandiseInventory extends ActivityBase {

	private PullToRefreshView pullToRefreshView;
	private ListView merchandiseInventoryListView;
	private AdapterMerchandiseInventoryLayout adapterMerchandiseInventoryLayout;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_merchandise_inventory, width, height);
		setContentView(view);
		init();
		showProgressDialog("","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
	}
	
	@Override
	public void onCreateServlet() {
		actionRequest(null);
	}

	/**
	 * A null view means the initial load, so there is no refresh header to complete. Only the
	 * first 100 entries are asked for, since startIndex is fixed at 0 and pageSize at 100.
	 */
	public void actionRequest(final PullToRefreshView view) {
		Map<String, String> params = new HashMap<String, String>();
		// Reads the ids that login stored on the application, so app.user must already be set.
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("startIndex", "0");
		params.put("pageSize", "100");
		actionRequestHandler.doRequest(ActionConfig.ActionMerchandiseInventory, params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String jsonResult) {
				StockLackListData data = JsonUtil.getInstance().fromJson(jsonResult, StockLackListData.class);
				// The list is replaced only when errCode is 0. On any other code the old rows
				// stay, but the header and dialog are still cleared below.
				if (data.getErrCode() == 0) {
					refreshListView(data.objList);
				}
				if (view != null) {
					view.onHeaderRefreshComplete("");
				}
				cancelProgressDialog();
			}
		});
	}

	public void init() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		merchandiseInventoryListView = (ListView) findViewById(R.id.merchandiseInventoryListView);
		// Starts with a null list, and rows arrive later through notifyDataSetChanged.
		adapterMerchandiseInventoryLayout = new AdapterMerchandiseInventoryLayout(this,null);
		merchandiseInventoryListView.setAdapter(adapterMerchandiseInventoryLayout);

		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				actionRequest(view);
			}
		});
	}
	
	public void refreshListView(List<StockLackData> productVO){
		adapterMerchandiseInventoryLayout.notifyDataSetChanged(productVO);
	}

	@Override
	public void onGoBackClick(View view) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

}
