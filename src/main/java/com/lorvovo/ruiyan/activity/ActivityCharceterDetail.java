/*
 * Lists consumers matching a SearchKey passed in the "object" intent extra, with the key's
 * searchWord as the page title. getCustomerList fetches a page on a worker thread through
 * manager_cus and posts a message code to the handler, which updates the adapter on the main
 * thread. Code 2 replaces the list, 3 appends a page, and 4 only refreshes the page state after an
 * error. Pull-down reloads with type 2, and pull-up advances the page index and appends with type
 * 3. Tapping a row stores that consumer in app and opens ActivityCustomMain.
 */
package com.lorvovo.ruiyan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterCustomerQueryLayout;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerListVO;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 客户列表
 */
public class ActivityCharceterDetail extends ActivityBase implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Data currently shown; list_vo_add holds the latest response until the handler swaps it in or
	 * merges it.
	 */
	ConsumerListVO list_vo = new ConsumerListVO();
	ConsumerListVO list_vo_add = new ConsumerListVO();
	ListView listview;
	LinearLayout main_ll;
	PullToRefreshView refreshview;
	AdapterCustomerQueryLayout adapter;
	TopViewPx topview;
	SearchKey key=new SearchKey();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this, R.layout.layout_charceter_detaillist, width, height);
		setContentView(vg);
		init();
		// Runs after init, so the key passed here is the one read from the intent, not the field's
		// initial SearchKey.
		getCustomerList(true, key, 1);
	}

	public void init() {
		key = (SearchKey) getIntent().getSerializableExtra("object");
		
		// The adapter starts on the data of an empty ConsumerListVO and gets the real data later
		// through update.
		adapter = new AdapterCustomerQueryLayout(this,list_vo.getData());
		main_ll = (LinearLayout) this.findViewById(R.id.main_ll);
		View contentView = LayoutInflater.from(this)
				.inflate(R.layout.layout_refreshlistview, null);
		refreshview = (PullToRefreshView) contentView.findViewById(R.id.refreshview);

		listview = (ListView) contentView.findViewById(R.id.listview);
		listview.setDivider(null);
		listview.setOnItemClickListener(this);

		main_ll.addView(contentView);
		refreshview = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterRefreshListener(this);
		refreshview.setTv_fail("暂时没有数据哦");
		listview.setAdapter(adapter);
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle(key.searchWord);
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {
			public void add() {
				finish();
			}

			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
		});
	}

	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// position indexes list_vo's data, which matches the adapter because each handler branch
		// that changes list_vo also calls adapter.update.
		if (a == listview) {
			app.contomerDetail = list_vo.getData().get(position);
			intentTo(ActivityCustomMain.class);
		}
	}

	private void getCustomerList(boolean showloading,final SearchKey key, final int type) {
		if (showloading)
			mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {
			public void sure(Object object) {
				list_vo_add = manager_cus.consultantConsumerListByPage(key.userId,key.orgId, app.merchantId, key.searchWord,key.vipLevel, key.sort, key.pageIndex, key.pageSize);
				// 200 is the success code here; type 1 (first load) and type 2 (pull-down) replace
				// the list, and any other type appends.
				if (list_vo_add.getErrCode() == 200) {
					if (type == 1 || type == 2) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(3);
					}
				} else {
					mdialog.showToastHandler(list_vo_add.getErrMsg());
					handler.sendEmptyMessage(4);
				}
				mdialog.dismissLoading();
			}

			public void cancle(Object object) {
				mdialog.showToast((String) object);
				mdialog.dismissLoading();

			}
		});
	}

	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				// list_vo now points at the response object itself, so later appends in branch 3
				// grow that object's data list.
				list_vo = list_vo_add;
				adapter.update(list_vo.getData());
				refreshview.showErrorPage();
			} else if (msg.what == 3) {//加载下一页
				list_vo.getData().addAll(list_vo_add.getData());
				adapter.update(list_vo.getData());
				refreshview.showErrorPage();
			} else if (msg.what == 4) {
				refreshview.showErrorPage();
			}
		};
	};

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Each pull-up moves pageIndex forward by 10 before fetching, e.g. from 0 to 10 and then
		// 20; the same key object is used by later header refreshes.
		key.pageIndex += 10;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				getCustomerList(false,key, 3);
				// The footer is marked complete right after the fetch is started, not when its
				// data arrives; the fetch itself starts 500 ms after the pull.
				view.onFooterRefreshComplete();
			}
		}, 500);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		key.getDefault();
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				getCustomerList(false,key, 2);
				view.onHeaderRefreshComplete("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"
						+ new SimpleDateFormat("MM-dd HH:mm:ss")
								.format(new Date()));
			}
		}, 500);
	}

}
