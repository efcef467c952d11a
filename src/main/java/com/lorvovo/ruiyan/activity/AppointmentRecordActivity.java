/*
 * Shows the appointment records of the customer in app.contomerDetail in a pull-to-refresh list.
 * getAppointmentRecordList fetches a page on a worker thread and reports through handler. Type 1
 * is the first load, which shows a loading dialog; type 2 is a header refresh that replaces the
 * rows; type 3 is a footer load that appends them. list holds every record shown, list_add only
 * the latest response, and updateAdapter turns list into the map rows the SimpleAdapter displays.
 */
package com.lorvovo.ruiyan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppoint;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentRecordActivity extends ActivityBase implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	LinearLayout main_ll;
	TopViewPx topview;
	ListView listview;
	PullToRefreshView refreshview;
	SimpleAdapter adapter;
	/**
	 * Paging state sent with each request; getDefault resets it for the first load and for header
	 * refreshes.
	 */
	SearchKey key = new SearchKey();
	/**
	 * Row maps shared by reference with the SimpleAdapter, so changing this list and then calling
	 * notifyDataSetChanged redraws the view.
	 */
	List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
	ConsumerAppoint list = new ConsumerAppoint();
	ConsumerAppoint list_add = new ConsumerAppoint();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup mainview = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_target_see, this.width, this.height);
		setContentView(mainview);
		init();
		getAppointmentRecordList(1);
	}

	public void getAppointmentRecordList(final int type) {
		// Only the first load shows the loading dialog; pull refreshes show none.
		if (type == 1) {
			mdialog.showLoading("拼命加载中..");
		}
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {

				list_add = manager_cus.getReservationRecordById(app.contomerDetail.getConsumerId()+"", key.pageIndex, key.pageSize, app.orgId);
				// Types 1 and 2 both become message 2 (replace), and only type 3 becomes message 3
				// (append); a failed response becomes message 4.
				if (list_add.isSuccess()) {
					if (type == 3) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(2);
					}
				} else {
					handler.sendEmptyMessage(4);
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}

		});
	}

	/**
	 * Rebuilds the adapter rows from list.objList. With init true the rows are cleared first;
	 * otherwise maps for the rows not yet shown are added after the existing ones.
	 */
	void updateAdapter(boolean init) {
		if (init)
			this.contents.clear();
		// Starting at contents.size() skips rows already built: with 10 rows shown and 20 records
		// after an append, only records 10 to 19 get maps. After a clear this starts at 0 and
		// rebuilds every row.
		for (int i = contents.size(); i < list.objList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("time", list.objList.get(i).time);
			map.put("store", list.objList.get(i).orgName);
			map.put("cost", "预约服务:" + list.objList.get(i).productName);
			map.put("dur", "时长:" + list.objList.get(i).duration + "分钟");
			this.contents.add(map);
		}
	}

	@SuppressLint("InflateParams")
	private void init() {
		key.getDefault();
		main_ll = (LinearLayout) findViewById(R.id.ll_main);
		// Inflated with no parent and added to main_ll below.
		View refresh_v = LayoutInflater.from(this).inflate(
				R.layout.layout_refreshlistview, null);
		refreshview = (PullToRefreshView) refresh_v
				.findViewById(R.id.refreshview);
		refreshview.setOnFooterRefreshListener(this);
		refreshview.setOnHeaderRefreshListener(this);
		listview = (ListView) refresh_v
				.findViewById(R.id.listview);
		// Before the first response list is empty, so this leaves contents empty.
		updateAdapter(true);
		// The from-keys and to-ids pair up by position: time goes to tv_time, store to tv_store,
		// cost to tv_cost and dur to tv_dur.
		adapter = new SimpleAdapter(this, contents,
				R.layout.listitem_appoint, new String[] { "time", "store",
						"cost", "dur" }, new int[] { R.id.tv_time,
						R.id.tv_store, R.id.tv_cost, R.id.tv_dur });
		listview.setAdapter(adapter);
		listview.setDivider(null);
		main_ll.addView(refresh_v);
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("预约记录");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void add() {

			}

			@Override
			public void back() {
				AppointmentRecordActivity.this.finish();
				AppointmentRecordActivity.this.overridePendingTransition(
						R.anim.rightin, R.anim.rightout);
			}

		});
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Moves key.pageIndex forward by 10 before the delayed request reads it.
		key.pageIndex += 10;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				getAppointmentRecordList(3);
				view.onFooterRefreshComplete(true);
			}
		}, 500);

	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		key.getDefault();
		view.postDelayed(new Runnable() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				getAppointmentRecordList(2);
				// The header label shows the local time of this refresh as month-day
				// hour:minute:second.
				view.onHeaderRefreshComplete("更新于"
						+ new SimpleDateFormat("MM-dd HH:mm:ss")
								.format(new Date()));
			}
		}, 500);

	}
	

	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				// Replacing list drops the records appended by earlier footer loads;
				// updateAdapter(true) then rebuilds every row.
				list = list_add;
				updateAdapter(true);
				adapter.notifyDataSetChanged();
				refreshview.showErrorPage();
			} else if (msg.what == 3) {
				// Appends the new page to the accumulated records so that updateAdapter(false)
				// adds only their rows.
				list.objList.addAll(list_add.objList);
				updateAdapter(false);
				adapter.notifyDataSetChanged();
				refreshview.showErrorPage();
			} else if (msg.what == 4) {
				refreshview.showErrorPage();
			}
		}
	};
}
