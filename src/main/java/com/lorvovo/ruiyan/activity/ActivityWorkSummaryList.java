/*
 * Lists the days that have a non-empty work summary and opens ActivityWorkSummary for a tapped
 * day. request queries each day from SystemUtils.getStateTime on a worker thread and collects the
 * hits into a new list. handler then hands that list to the adapter on the UI thread.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterWorkSummaryListLayout;
import com.lorvovo.ruiyan.json.entiy.AdviserWorkSummary;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityWorkSummaryList extends ActivityBase
{
	AdapterWorkSummaryListLayout adapter;

	/**
	 * Backs both the adapter and item clicks, so a position in the list view is an index into this
	 * list.
	 */
	List<AdviserWorkSummary> list = new ArrayList<AdviserWorkSummary>();

	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Any message refreshes the adapter; msg.what is not checked.
			adapter.update(list);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewGroup mainview = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_work_summary_list, this.width, this.height);
		setContentView(mainview);
		init();
		request();
	}
	public void init(){
		ListView workSummaryListView=(ListView)findViewById(R.id.workSummaryListView);
		adapter = new AdapterWorkSummaryListLayout(this);
		workSummaryListView.setAdapter(adapter);
		workSummaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i=new Intent();
				i.setClass(getApplicationContext(), ActivityWorkSummary.class);
				// The detail screen reads this under the same "object" key and casts it to
				// AdviserWorkSummary.
				i.putExtra("object", list.get(position));
				startActivity(i);
				overridePendingTransition(
						R.anim.leftin, R.anim.leftout);
			}
		});
	}
	/**
	 * The summaries written on this month's days, newest first.
	 */
	public void request()
	{
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				List<AdviserWorkSummary> found = new ArrayList<AdviserWorkSummary>();
				for (String day : SystemUtils.getStateTime()) {
					// One service call per day, made one after another on the worker thread.
					AdviserWorkSummary info = service_adviser.consultantWorkSummary(app.user.userId, day);
					if (!info.isSuccess()) {
						mdialog.showToastHandler(info.getErrMsg());
						// The first failed day stops the loop; days already found are still
						// published.
						break;
					}
					if (!info.workSummary.isEmpty()) {
						// The date is stamped here because the detail screen shows it and saves
						// edits under it.
						info.date = day;
						found.add(info);
					}
				}
				// Building in a local list and swapping the reference keeps list unchanged while
				// the loop runs.
				list = found;
				handler.sendEmptyMessage(1);
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();
			}
		});
	}
	@Override
	public void onGoBackClick(View v)
	{

		this.finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
}
