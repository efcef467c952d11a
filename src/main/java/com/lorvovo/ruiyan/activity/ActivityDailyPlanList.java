/*
 * Lists the adviser's daily plan and opens the day's details when a row is tapped. onCreate
 * inflates the screen, and init attaches the adapter and the row-click handler. onCreateServlet
 * sends ActionDailyPlan with the org, merchant and user ids and passes the rows of the parsed
 * DailyPlanListData to the adapter. Only one page is asked for, from index 0 with size 10.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterDailyPlanLayout;
import com.lorvovo.ruiyan.config.ActionConfig;
import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

/***
 * 日常计划
 * 
 */
public class ActivityDailyPlanList extends ActivityBase {

	/**
	 * Built in init without rows; filled only by a successful response.
	 */
	AdapterDailyPlanLayout adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mainView = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_daily_plan_list, this.width, this.height);
		setContentView(mainView);
		init();
	}

	/**
	 * The first page of the daily plan, through ActionDailyPlan on the servlet bus.
	 */
	@Override
	public void onCreateServlet() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orgId", app.orgId);
		map.put("merchantId", app.merchantId);
		map.put("userId", app.user.userId);
		map.put("startIndex", "0");
		// Fixed paging: one request, from index 0, ten rows.
		map.put("pageSize", "10");
		actionRequestHandler.doRequest(ActionConfig.ActionDailyPlan, map, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				// The raw response text is parsed into DailyPlanListData before its success flag
				// is checked.
				DailyPlanListData data = JsonUtil.getInstance().fromJson(response, DailyPlanListData.class);
				if (data.isSuccess()) {
					adapter.update(data.objList);
				} else {
					// On failure the adapter keeps whatever it showed and only the error text
					// appears.
					mdialog.showToast(data.getErrMsg());
				}
			}
		});
	}

	@Override
	public void onGoBackClick(View view) {
		finish();
		// Leaves with the right-slide transition, the mirror of the left-slide used to open the
		// details.
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

	/**
	 * Every row opens the details screen for today, the day the list shows.
	 */
	public void init() {
		ListView dailyPlanListView = (ListView) findViewById(R.id.dailyPlanListView);
		adapter = new AdapterDailyPlanLayout(this);
		dailyPlanListView.setAdapter(adapter);
		dailyPlanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ActivityDailyPlanDetailsList.class);
				// The tapped row's position is not used: every tap sends SystemUtils.getDay(),
				// which the details screen reads both as the day to query and as its title.
				intent.putExtra("value", SystemUtils.getDay());
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.leftout);
			}
		});
	}

}
