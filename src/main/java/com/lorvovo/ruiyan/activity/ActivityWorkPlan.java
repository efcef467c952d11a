/*
 * Lists the strings returned by SystemUtils.getStateTime in a pull-to-refresh list and opens the
 * daily plan details for the tapped entry. The list is built once in init and never reloaded; the
 * footer pull is only reset, and the header pull is switched off.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterWorkPlan;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityWorkPlan extends ActivityBase implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	LinearLayout main_ll;
	TopViewPx topview;

	ListView listView;

	AdapterWorkPlan adapter;
	PullToRefreshView refershview;
	
	View view;

	/**
	 * Replaced in init by the result of getStateTime, so this first list is not used.
	 */
	List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this, R.layout.layout_workplan, width, height);
		setContentView(vg);
		init();

	}

	private void init() {

		main_ll = (LinearLayout) findViewById(R.id.main_ll);

		view = LayoutInflater.from(this).inflate(R.layout.layout_refreshlistview, null);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setDivider(null);
		refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		// Pull-down header is turned off; the days are all listed, so a footer pull only ends.
		refershview.setHead(false);
		list = SystemUtils.getStateTime();
		adapter = new AdapterWorkPlan(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				// Reads the row's ViewHolder from its tag, so AdapterWorkPlan must set a
				// ViewHolder with a name view on every row; the visible name text, not the
				// position, is what gets passed on.
				AdapterWorkPlan.ViewHolder holder = (AdapterWorkPlan.ViewHolder) v.getTag();
				intentToClass(ActivityDailyPlanDetailsList.class, holder.name.getText().toString());

			}
		});

		main_ll.addView(view);

		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("工作计划");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void add() {

			}

			@Override
			public void back() {

				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Ends the pull at once so the footer returns to its idle state; no more data is loaded.
		view.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}
}
