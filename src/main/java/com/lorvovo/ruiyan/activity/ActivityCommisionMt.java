/*
 * Lists hand-work commission entries with pull-to-refresh paging. onCreate calls init() and then
 * doNet(1). A header pull resets key and reloads with doNet(2). A footer pull moves key.pageIndex
 * forward by 10 and appends with doNet(3). doNet fetches handPercentageList on a worker and posts
 * the page as msg.obj: what 2 means replace and what 3 means append. The handler applies the page
 * on the UI thread to list_vo and the adapter. key is changed by the listeners on the UI thread
 * and read by the worker.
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
import android.widget.TextView;

import com.lorvovo.ruiyan.adapter.AdapterMtCommision;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.json.entiy.AdviserSalaryDetail;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityCommisionMt extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	
	public TopViewPx topview;
	AdapterMtCommision adapter;
	LinearLayout ll_main;
	ListView listView;
	TextView tv_hand,tv_handPercentage;
	PullToRefreshView refershview;
	SearchKey key=new SearchKey();//用于分页
	/**
	 * list_vo is the list on screen; list_vo_add holds the response the handler takes from its
	 * message to merge or swap in.
	 */
	AdviserSalaryDetail list_vo=new AdviserSalaryDetail();
	AdviserSalaryDetail list_vo_add=new AdviserSalaryDetail();
	View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ViewGroup RootView=ViewTool.inflateLayoutPixels(this,R.layout.layout_mt_commision,width,height);
		setContentView(RootView);
		init();
		doNet(1);
	}
	
	private void init() {
		tv_hand=(TextView) findViewById(R.id.tv_debtall);
		tv_handPercentage=(TextView) findViewById(R.id.tv_debtall2);
		
		ll_main=(LinearLayout)findViewById(R.id.ll_main);
		topview=(TopViewPx)findViewById(R.id.title_bar);
		topview.setTitle("手工提成");
		topview.setRightText("");
		// Resets paging before onCreate's doNet(1), so the first request asks for the default
		// page.
		key.getDefault();
		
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
		
		// The refreshable list is inflated on its own and then attached into ll_main at the end of
		// init.
		view = LayoutInflater.from(this).inflate(R.layout.layout_refreshlistview,null);
		listView=(ListView)view.findViewById(R.id.listview);
		listView.setDivider(getResources().getDrawable(R.color.line));
		listView.setDividerHeight(2);
		
		refershview=(PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		 
		// The adapter starts on the empty list of the initial list_vo. Later data reaches it only
		// through adapter.update.
		adapter=new AdapterMtCommision(this,list_vo.objList);
		listView.setAdapter(adapter);
		
		ll_main.addView(view);
		
		
	}

	
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {

		// The offset is advanced before the delayed task runs, so doNet reads the new value.
		// Starting from a default index p, two footer pulls request p+10 and then p+20.
		key.pageIndex=key.pageIndex+10;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				doNet(3);
				// Completion is signalled right after the load is started, not when the response
				// arrives.
				view.onFooterRefreshComplete(true);
			}
		}, 500);
	}
	
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {

		// Puts pageIndex back to its default so that the following doNet(2) fetches the first page
		// again.
		key.getDefault();
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				doNet(2);
				view.onHeaderRefreshComplete("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"
						+ new SimpleDateFormat("MM-dd HH:mm:ss")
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
			// Replace: list_vo becomes the response object itself, so later appends extend that
			// response's objList. The hand and handPercentage totals are updated only here.
			if (msg.what==2) {
				list_vo_add=(AdviserSalaryDetail) msg.obj;
				list_vo=list_vo_add;
				adapter.update(list_vo.objList);
				tv_hand.setText(list_vo.hand+"");
				tv_handPercentage.setText(list_vo.handPercentage+"");
				refershview.showErrorPage();
				refershview.onFooterRefreshComplete(false);
			}else if (msg.what==3) {
				list_vo_add=(AdviserSalaryDetail) msg.obj;
				// Append: new rows go after the ones already shown.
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
		
		// Captured as final for the anonymous callback. 1 is the first load and the only type that
		// shows the loading dialog, 2 is a refresh, and 3 is a next-page load.
		final int type=o;
		if(type==1){
		mdialog.showLoading("拼命加载中..");
		}
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object data) {
				
				// Reads key.pageIndex when the worker runs, so the value set just before doNet is
				// the one sent.
				// Each response goes to the handler in its own message, so overlapping loads do
				// not overwrite one another's.
				AdviserSalaryDetail page=service_adviser.handPercentageList(app.user.userId, key.pageIndex, key.pageSize);
				if (page.isSuccess()) {
					// Only type 3 appends; types 1 and 2 both post message 2 and replace the list.
					if (type==3) {
						handler.obtainMessage(3, page).sendToTarget();
					}else{
						handler.obtainMessage(2, page).sendToTarget();
					}
					
				}else{
					mdialog.showToastHandler(page.getErrMsg());
				}
				// Dismiss is called on every sure path, including types 2 and 3, which never
				// showed the dialog.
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
