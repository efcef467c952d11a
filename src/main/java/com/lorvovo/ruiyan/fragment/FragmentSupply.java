/*
 * Loads the supplier purchase statistics page by page into a list and drives that list from the
 * pull-to-refresh view. onActivityCreated runs init and then the first load. doNet fetches through
 * threadUtl and stores the result in list_data_temp. It then posts a message that hd handles,
 * either replacing or appending list_data and updating the adapter. key.pageIndex is the shared
 * paging state: a header pull resets it to 0, and a footer pull raises it by 10 before the
 * request.
 */
package com.lorvovo.ruiyan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.activity.ActivityInventory;
import com.lorvovo.ruiyan.adapter.AdapterInventorySupply;
import com.lorvovo.ruiyan.analysis.Supply;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnFooterRefreshListener;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.lorvovo.ruiyanadviser.R;

/**
 * Supplier tab of ActivityInventory: paged purchases per supplier from purchasingStatisticsByPage.
 * Like FragmentInventory it is swapped in with a transaction and loads from onActivityCreated.
 */
public class FragmentSupply extends FragmentBase implements OnFooterRefreshListener,
		OnHeaderRefreshListener {
	View view;
	ListView listview;
	PullToRefreshView refershview;
	AdapterInventorySupply adapter;
	Supply list_data = new Supply();
	Supply list_data_temp = new Supply();
	SearchKey key = new SearchKey();
	// 1: replace the list, 2: append the next page
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Takes the fetched list itself as list_data's list, so a later message 2 appends
				// into that same list.
				list_data.objList = list_data_temp.objList;
				adapter.update(list_data.objList);
				refershview.showErrorPage();
			} else if (msg.what == 2) {
				list_data.objList.addAll(list_data_temp.objList);
				adapter.update(list_data.objList);
				refershview.showErrorPage();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_inventory, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		doNet(List_Init);
	}

	private void init() {
		key.getDefault();
		listview = (ListView) view.findViewById(R.id.listview);
		refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		adapter = new AdapterInventorySupply(getActivity());
		listview.setAdapter(adapter);
	}

	@Override
	public void doNet(Object obj) {
		// obj must be an Integer; any other type fails this unboxing cast.
		final int type = (int) obj;
		// Only List_Init shows the loading dialog; header and footer pulls load without it.
		if (type == List_Init) {
			mdialog.showLoading("拼命加载中..");
		}
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The type is the one picked in the activity's right drop-down.
				list_data_temp = operation_manager.purchasingStatisticsByPage(app.orgId,
						app.merchantId, ((ActivityInventory) getActivity()).type, key.pageIndex, key.pageSize);
				// On failure the list stays as it was and only the server's message is shown; the
				// loading dialog is dismissed in both cases.
				if (list_data_temp.isSuccess()) {
					// List_Pull appends (message 2); List_Init and List_Update both replace the
					// list (message 1).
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
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}
		});
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Returns to the first page, so the List_Update below replaces the whole list.
		key.pageIndex = 0;
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				doNet(List_Update);
				// The header closes right after the request starts, not when data arrives. The
				// empty text hides the last-updated label.
				view.onHeaderRefreshComplete("");
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The index moves by 10 on each footer pull, e.g. 0, then 10, then 20.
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

	}
}
