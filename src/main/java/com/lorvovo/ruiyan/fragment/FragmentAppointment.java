/*
 * Shows today's consultant appointments in a pull-to-refresh list, loaded a page at a time.
 * lazyLoad starts it only once the view exists and the page is visible: init binds the list and
 * adapter, then doNet fetches on the worker utility. The result lands in list_data_temp, and a
 * message number tells hd whether to replace the shown list, append to it or show the failure
 * page. Pulling down reloads from offset 0; pulling up advances the offset by 10.
 */
package com.lorvovo.ruiyan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterMessageTicket;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentListVO;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentVO;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;

public class FragmentAppointment extends FragmentBase implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	
	View view;
	AdapterMessageTicket adapter;
	/**
	 * Set once the view is inflated; lazyLoad also needs isVisible before it loads.
	 */
	private boolean isPrepared;
	ConsumerAppointmentListVO list_data = new ConsumerAppointmentListVO();
	ConsumerAppointmentListVO list_data_temp = new ConsumerAppointmentListVO();
	ListView listview;
	PullToRefreshView refershview;

	SearchKey key = new SearchKey();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_fragment_inventory, null);
		isPrepared=true;
		lazyLoad();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void init() {
		// Each run of init resets paging to offset 0 and builds a new adapter, so each time the
		// page is shown again it starts over.
		key.getDefault();
		// The list starts empty, so a page pulled up after a failed first load has a list to join.
		if (list_data.objList == null) {
			list_data.objList = new ArrayList<ConsumerAppointmentVO>();
		}
		listview = (ListView) view.findViewById(R.id.listview);
		refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		adapter = new AdapterMessageTicket(getActivity(), list_data.objList);
		listview.setAdapter(adapter);
		refershview.setTv_fail("暂时没有数据哦");
	}

	@Override
	public void doNet(final Object obj) {
		// obj must be a non-null Integer holding one of the load modes; only List_Init shows the
		// loading dialog.
		final int type=(Integer) obj;
		if(type==List_Init){
			mdialog.showLoading("拼命加载中..");
		}
		
		threadUtl.doThread(new DlgInterface() {
			@Override
			public void sure(Object obj) {

				list_data_temp = custom_manager.getConsultantAppointmentToday(
						app.user.userId, app.merchantId, key.pageIndex,
						key.pageSize);
				// List_Pull appends through message 2; List_Init and List_Update both replace the
				// list through message 1.
				if (list_data_temp.isSuccess()) {
					if (type==List_Pull) {
						hd.sendEmptyMessage(2);
					} else {
						hd.sendEmptyMessage(1);
					}
				} else {
					hd.sendEmptyMessage(4);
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

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// A header pull restarts at the first page.
		key.pageIndex = 0;
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				doNet(List_Update);
				// The header is marked complete right after doNet starts, without waiting for the
				// reply.
				view.onHeaderRefreshComplete("");
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The step matches the default page size, so pageIndex goes 0, 10, 20 and acts as a row
		// offset.
		key.pageIndex += 10;
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				doNet(List_Pull);
				view.onFooterRefreshComplete();
			}
		}, 500);
	}

	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The shown list becomes the fetched list object itself, so later appends add into
				// it.
				list_data.objList = list_data_temp.objList;
				adapter.update(list_data.objList);
				refershview.showErrorPage();
				mdialog.dismissLoading();
			} else if (msg.what == 2) {
				// Relies on objList being non-null, which init ensures before the first load.
				list_data.objList.addAll(list_data_temp.objList);
				adapter.update(list_data.objList);
				refershview.showErrorPage();
				mdialog.dismissLoading();
			} else if (msg.what == 3) {
				adapter.notifyDataSetChanged();
			} else if (msg.what == 4) {
				refershview.showErrorPage();
			}
		}

	};

	@Override
	protected void lazyLoad() {
		if (isPrepared&&isVisible ){
			init();
		doNet(List_Init);
		}
	}

}
