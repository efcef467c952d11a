/*
 * Lists product-sales commission entries with pull-to-refresh paging, fetched with
 * productPercentageList. init() binds the views, resets key and ends with doNet(1). Header pulls
 * reload with doNet(2) and footer pulls move the offset forward by 10 and append with doNet(3).
 * The worker writes each response into the shared list_vo_add field and sends an empty message.
 * The handler reads list_vo_add when it runs, then replaces or extends list_vo and updates the
 * adapter.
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

import com.lorvovo.ruiyan.adapter.AdapterSalesCommision;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.json.entiy.AdviserSalaryDetail;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityCommisionSales extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	
	public TopViewPx topview;
	AdapterSalesCommision adapter;
	LinearLayout ll_main;
	ListView listView;
	PullToRefreshView refershview;
	SearchKey key=new SearchKey();//用于分页
	/**
	 * list_vo holds what is on screen. list_vo_add holds the latest response, written by the
	 * worker and read by the handler.
	 */
	AdviserSalaryDetail list_vo=new AdviserSalaryDetail();
	AdviserSalaryDetail list_vo_add=new AdviserSalaryDetail();
	View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ViewGroup RootView=ViewTool.inflateLayoutPixels(this,R.layout.layout_sales_commision,width,height);
		setContentView(RootView);
		init();

	}
	
	private void init() {
		
		ll_main=(LinearLayout)findViewById(R.id.ll_main);
		topview=(TopViewPx)findViewById(R.id.title_bar);
		// Sets the default paging before the doNet(1) at the end of init.
		key.getDefault();
		topview.setTitle("销售提成");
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
		
		view = LayoutInflater.from(this).inflate(R.layout.layout_refreshlistview,null);
		listView=(ListView)view.findViewById(R.id.listview);
		listView.setDivider(getResources().getDrawable(R.color.line));
		listView.setDividerHeight(2);
		refershview=(PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		// The adapter must be set before doNet(1) runs, because the handler calls adapter.update.
		adapter=new AdapterSalesCommision(this,list_vo.objList);
		listView.setAdapter(adapter);
		
		ll_main.addView(view);
		
		// Starts the first load with the loading dialog, once the list view is already inside
		// ll_main.
		doNet(1);
	}

	
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {

		// The offset is advanced before the delayed doNet(3), so a default index p becomes p+10 on
		// the first pull.
		key.pageIndex=key.pageIndex+10;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				doNet(3);
				view.onFooterRefreshComplete(true);
			}
		}, 500);
	}
	
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {

		// Resets paging so that the delayed doNet(2) requests the first page.
		key.getDefault();
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				doNet(2);
				view.onHeaderRefreshComplete("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"
						+ new SimpleDateFormat("MM-dd hh:mm:ss")
								.format(new Date()));
			}
		}, 500);
	}
	
	/**
	 * handler to refreshUI
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==2) {
				// list_vo now points to the same object as list_vo_add. The next load assigns a
				// new object to list_vo_add, so list_vo keeps the earlier one, and later appends
				// extend it.
				list_vo=list_vo_add;
				adapter.update(list_vo.objList);
				refershview.showErrorPage();
				refershview.onFooterRefreshComplete(false);
			}else if (msg.what==3) {
				// Appends the rows of whatever list_vo_add holds at the time the message is
				// handled.
				list_vo.objList.addAll(list_vo_add.objList);
				adapter.update(list_vo.objList);
				refershview.showErrorPage();
				refershview.onFooterRefreshComplete(false);
			}else if (msg.what==4) {
				refershview.showErrorPage();
			}
		}
	};
	
	/**
	 * net,to get list
	 */
	protected void doNet(int o) {
		
		final int type=o;
		if(type==1){
		mdialog.showLoading("拼命加载中..");
		}
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object data) {
				
				// Runs on the worker and reads key.pageIndex at that moment. The result is kept in
				// the field rather than in the message, so the handler depends on this assignment
				// happening before the message is sent.
				list_vo_add=service_adviser.productPercentageList(app.user.userId, key.pageIndex, key.pageSize);
				if (list_vo_add.isSuccess()) {
					// Only type 3 appends; types 1 and 2 both replace the list through message 2.
					if (type==3) {
						handler.sendEmptyMessage(3);
					}else{
						handler.sendEmptyMessage(2);
					}
					
				}else{
					mdialog.showToastHandler(list_vo_add.getErrMsg());
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object data) {

				mdialog.showToast((String) data);
				mdialog.dismissLoading();
			}
		});
	}

}
