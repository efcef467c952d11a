/*
 * Loads a customer balance total and a paged customer list into a pull-to-refresh list, and serves
 * as the base that FragmentDebt reuses by overriding createAdapter and load. onCreateView builds
 * the views and then calls lazyLoad for the first fetch. doNet runs load on a worker thread and
 * passes the result to hd, which copies it into list_data, the list the adapter holds.
 */
package com.lorvovo.ruiyan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.adapter.AdapterCustomDebt;
import com.lorvovo.ruiyan.analysis.CustomerAnalysis;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnFooterRefreshListener;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.lorvovo.ruiyanadviser.R;

/**
 * Customer-balance tab of ActivityCustomAnalyze: the total in tv_debtall and the paged customer
 * list from getLiabilities. FragmentDebt is the same tab over debtStatisticsByPage and AdapterDebt.
 * It sits in a ViewPager, so it loads lazily when shown, like FragmentInvest.
 */
public class FragmentCustomDebt extends FragmentBase implements OnFooterRefreshListener,
		OnHeaderRefreshListener {
	View view;
	TextView tv_debtall;
	LinearLayout ll_list;
	PullToRefreshView refershview;
	ListView listview;
	BaseAdapter adapter;
	/**
	 * Its objList is the very list given to the adapter, so it must be changed in place and never
	 * reassigned.
	 */
	CustomerAnalysis list_data = new CustomerAnalysis();
	/**
	 * Written by the worker thread with the latest fetch result, then read by hd once a message
	 * arrives.
	 */
	CustomerAnalysis list_data_temp = new CustomerAnalysis();
	SearchKey key = new SearchKey();
	/**
	 * Set only after init, so lazyLoad cannot reach the adapter or the views before they exist.
	 */
	private boolean isPrepared;
	// 1: replace the list and total, 2: append the next page
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter shows list_data's rows, so a reload replaces them in place.
			if (msg.what == 1) {
				// Only a reload (case 1) takes the new total; appending a page keeps the total
				// already shown.
				list_data.totalSum = list_data_temp.totalSum;
				list_data.objList.clear();
				list_data.objList.addAll(list_data_temp.objList);
				tv_debtall.setText(list_data.totalSum + "");
				adapter.notifyDataSetChanged();
				refershview.showErrorPage();
			} else if (msg.what == 2) {
				list_data.objList.addAll(list_data_temp.objList);
				adapter.notifyDataSetChanged();
				refershview.showErrorPage();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = ViewTool.inflateLayoutPixels(getActivity(),
				R.layout.layout_fragment_customerdebt, width, height);
		init();
		isPrepared = true;
		lazyLoad();
		return view;
	}

	private void init() {
		tv_debtall = (TextView) view.findViewById(R.id.tv_debtall);
		ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
		// The list comes from its own layout and is added into ll_list, so the refresh listeners
		// go on that inflated view.
		View viewlist = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_refreshlistview, null);
		refershview = (PullToRefreshView) viewlist.findViewById(R.id.refreshview);
		listview = (ListView) viewlist.findViewById(R.id.listview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		// Built through createAdapter so that a subclass can show different rows over the same
		// list_data.
		adapter = createAdapter();
		listview.setDivider(null);
		listview.setAdapter(adapter);
		ll_list.addView(viewlist);
	}

	protected BaseAdapter createAdapter() {
		return new AdapterCustomDebt(getActivity(), list_data.objList);
	}

	/**
	 * Runs on the worker thread and fetches the page key points at.
	 */
	protected CustomerAnalysis load() {
		return operation_manager.getLiabilities(app.orgId, app.merchantId,
				app.user.userId, key.pageIndex, key.pageSize);
	}

	@Override
	public void doNet(Object obj) {
		// obj must be a boxed int. List_Init also shows the loading dialog, List_Pull appends the
		// page, and any other value replaces the list.
		final int type = (int) obj;
		if (type == List_Init) {
			mdialog.showLoading("拼命加载中..");
		}
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The blocking fetch runs here, off the main thread, and every UI change goes
				// through hd.
				list_data_temp = load();
				if (list_data_temp.isSuccess()) {
					if (type == List_Pull) {
						hd.sendEmptyMessage(2);
					} else {
						hd.sendEmptyMessage(1);
					}
				} else {
					mdialog.showToastHandler(list_data_temp.getErrMsg());
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				// obj is cast to String, so whoever cancels must pass the message text.
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}
		});
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Reset before the delay, so the reload starts again from offset 0.
		key.pageIndex = 0;
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				doNet(List_Update);
				// Marks the header done as soon as the fetch starts, not when the data arrives.
				view.onHeaderRefreshComplete("");
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Each footer pull adds 10, so pageIndex goes 0, then 10, then 20, and each new page is
		// appended.
		key.pageIndex = key.pageIndex + 10;
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				doNet(List_Pull);
				view.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	protected void lazyLoad() {
		// Needs both the built view and visibility; whichever comes last starts the first page.
		if (!isPrepared || !isVisible) {
			return;
		}
		key.getDefault();
		doNet(List_Init);
	}
}
