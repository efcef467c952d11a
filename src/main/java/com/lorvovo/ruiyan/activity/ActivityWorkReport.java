/*
 * Lists the same entries as the work plan screen (SystemUtils.getStateTime) and, on a tap, fetches
 * the adviser's work summary for that entry. request() stores the response in the shared info
 * field, stamps it with the tapped entry and sends message 1. handler then opens
 * ActivityWorkSummary with info as the "object" extra, reading info only once that message
 * arrives, after the callback has stored it. A failure only shows a toast.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.adapter.AdapterWorkReport;
import com.lorvovo.ruiyan.json.entiy.AdviserWorkSummary;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityWorkReport extends ActivityBase implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	TextView tv_edit;

	TopViewPx topview;

	LinearLayout ll_main;
	LinearLayout ll_edit;
	
	LinearLayout ll_gotosummary;
	

	ListView listView;

	AdapterWorkReport adapter;
	PullToRefreshView refershview;

	View view;

	List<String> list = new ArrayList<String>();
	
	/**
	 * Written by request's callback and read by handler; holds the latest summary fetched.
	 */
	AdviserWorkSummary info;
	
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == 1)
			{
				
				Intent it = new Intent(ActivityWorkReport.this,
						ActivityWorkSummary.class);
				// This overload of putExtra requires AdviserWorkSummary to be Serializable or
				// Parcelable.
				it.putExtra("object", info);
				startActivity(it);
				overridePendingTransition(R.anim.leftin, R.anim.leftout);
			}
		}
	};
			

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the work plan layout, so main_ll and title_bar are looked up by the same ids.
		ViewGroup vg = ViewTool.inflateLayoutPixels(this, R.layout.layout_workplan, width, height);
		setContentView(vg);
		init();

	}

	private void init() {

		ll_main = (LinearLayout) findViewById(R.id.main_ll);
		

		view = LayoutInflater.from(this).inflate(R.layout.layout_refreshlistview, null);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setDivider(null);
		refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		refershview.setHead(false);
		list = SystemUtils.getStateTime();
		adapter = new AdapterWorkReport(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position , long arg3) {
				
				// Passes the position, which request uses to pick both the query key and the date
				// from list.
				request(position);
				
			}
		});

		ll_main.addView(view);

		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("工作总结");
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
		// Ends the footer pull at once; nothing more is loaded.
		view.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}
	
	public void request(final int index)
	{
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {

				// The tapped list string is both the query argument and, on success, the summary's
				// date.
				info = service_adviser
						.consultantWorkSummary(app.user.userId, list.get(index));
				if(info.isSuccess())
				{
					
					// The date shown later is the tapped entry's string, set here on the client
					// rather than read from the response.
					info.date = list.get(index);
					
					handler.sendEmptyMessage(1);
				}else
				{
					// On failure no message is sent, so no summary screen opens.
					mdialog.showToastHandler(info.getErrMsg());
				}

				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {

				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();

			}
		});
	}
}
