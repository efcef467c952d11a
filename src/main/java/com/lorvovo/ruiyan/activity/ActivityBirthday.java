/*
 * Shows customer birthdays for the logged-in user in a pull-to-refresh list. onCreate inflates the
 * screen and init adds the list under the title bar, then starts the first load. doNet fetches one
 * page on a worker thread into list_vo_add and sends a message; the handler then replaces or
 * extends list_vo on the main thread and refreshes the adapter. Pulling up advances key.pageIndex
 * and appends, while pulling down resets key and replaces the list.
 */
package com.lorvovo.ruiyan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterMessageRemind;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentListVO;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityBirthday extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	public TopViewPx topview;
	PullToRefreshView refershview;
	LinearLayout ll_main;
	ListView listView;
	AdapterMessageRemind adapter;
	/**
	 * list_vo backs the adapter and list_vo_add receives each fetched page; after an update both
	 * refer to the same object until the next fetch replaces list_vo_add.
	 */
	ConsumerAppointmentListVO list_vo = new ConsumerAppointmentListVO(),list_vo_add = new ConsumerAppointmentListVO();
	SearchKey key= new SearchKey();
	/**
	 * Holds the inflated refresh-list layout; it is separate from ActivityBase's private root
	 * view.
	 */
	View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated at the shared design size; setContentView also records it as the root for
		// ActivityBase's teardown.
		View view  = ViewTool.inflateLayoutPixels(this,R.layout.layout_sales_commision, width, height);
		setContentView(view);
		init();
	}



	private void init() {
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		topview = (TopViewPx) findViewById(R.id.title_bar);
		// Sets the search key's defaults before the first load; the header refresh does the same.
		key.getDefault();
		topview.setTitle("顾客生日");
		topview.setRightText("");
		topview.setAddClick(new TopViewPx.onAddClck() {
			@Override
			public void back() {
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}
			
			@Override
			public void add() {
				
			}
		});	
		view = LayoutInflater.from(this).inflate(R.layout.layout_refreshlistview, null);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setDivider(getResources().getDrawable(R.color.line));
		listView.setDividerHeight(2);
		refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		adapter = new AdapterMessageRemind(this,list_vo.objList);
		listView.setAdapter(adapter);
		ll_main.addView(view);
		doNet(List_Init);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Each pull adds 10 to pageIndex before the delayed load.
		key.pageIndex = key.pageIndex+10;
		// After 500 ms the load starts, and the footer completes right after doNet hands the work
		// to threadUtl, not when data arrives.
		view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				doNet(List_Pull);
				view.onFooterRefreshComplete(true);
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		key.getDefault();
		view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				doNet(List_Update);
				// The header label ends with the current time as MM-dd hh:mm:ss on a 12-hour
				// clock.
				view.onHeaderRefreshComplete("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"+new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date()));
			}
		}, 500);
	}
	Handler handler =new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// List_Update replaces the list on init or refresh, and List_Pull appends the new page;
			// what 4 only shows the error page.
			if (msg.what==List_Update) {
				list_vo = list_vo_add;
				adapter.update(list_vo.objList);
				refershview.showErrorPage();
				refershview.onFooterRefreshComplete(false);
			}else if (msg.what==List_Pull) {
				list_vo.objList.addAll(list_vo_add.objList);
				adapter.update(list_vo.objList);
				refershview.showErrorPage();
				refershview.onFooterRefreshComplete(false);
			}else if (msg.what==4) {
				refershview.showErrorPage();
			}
		};
	};
	

	/**
	 * List_Init and List_Update both produce a List_Update message, so the first load and a
	 * refresh replace the list, while List_Pull appends.
	 */
	protected void doNet(int obj) {
		// 仅首次加载时显示加载框
		final int type = obj;
		if (type == List_Init) {
			mdialog.showLoading("拼命加载中..");
		}
		
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The org id is sent as a string, and paging comes from key.
				list_vo_add =service_adviser.customerBirthdayList(
						app.user.userId, app.orgId+"",key.pageIndex,key.pageSize);
				if (list_vo_add.isSuccess()) {
					if (type == List_Pull) {
						handler.sendEmptyMessage(List_Pull);
					}else {
						handler.sendEmptyMessage(List_Update);					
					}
				}else {
					// The handler-based toast is used because this runs off the main thread.
					mdialog.showToastHandler(list_vo_add.getErrMsg());					
				}
				// The loading dialog is dismissed whether or not the fetch succeeded.
				mdialog.dismissLoading();
			}
			
			@Override
			public void cancle(Object obj) {
				mdialog.showToast((String)obj);
				mdialog.dismissLoading();
			}
		});
	}
}
