/*
 * Shows stock per brand for ActivityInventory in a pull-to-refresh list. onCreateView only
 * inflates the layout, and onActivityCreated then wires the views and asks for the first page.
 * doNet fetches on a worker thread, using the type selected in the activity, and hd applies the
 * result on the thread that created it. Unlike FragmentCustomDebt, the adapter is handed each new
 * list through update rather than keeping one shared list.
 */
package com.lorvovo.ruiyan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.activity.ActivityInventory;
import com.lorvovo.ruiyan.analysis.Inventory;
import com.lorvovo.ruiyan.entiy.SearchKey;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnFooterRefreshListener;
import com.lorvovo.ruiyan.view.PullToRefreshView.OnHeaderRefreshListener;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Stock tab of ActivityInventory: paged stock per brand from brandInventoryByPage. The activity
 * swaps it in with a transaction, not a pager, so it loads from onActivityCreated.
 */
public class FragmentInventory extends FragmentBase implements OnFooterRefreshListener,
		OnHeaderRefreshListener {
	View view;
	ListView listview;
	PullToRefreshView refershview;
	/**
	 * Holds whichever list update last gave it; case 1 swaps in the fetched list.
	 */
	AdapterInventory adapter;
	Inventory list_data = new Inventory();
	Inventory list_data_temp = new Inventory();
	SearchKey key = new SearchKey();
	// 1: replace the list, 2: append the next page
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Takes the fetched list by reference and hands it to the adapter, so later
				// appends in case 2 land in the list the adapter shows.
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
		// Only inflates here; the views are looked up later in init, once the activity exists.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_inventory, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The helpers used by doNet are set by super.
		super.onActivityCreated(savedInstanceState);
		init();
		// Loads as soon as the activity is created, whether or not the fragment is on screen.
		doNet(List_Init);
	}

	private void init() {
		key.getDefault();
		listview = (ListView) view.findViewById(R.id.listview);
		refershview = (PullToRefreshView) view.findViewById(R.id.refreshview);
		refershview.setOnHeaderRefreshListener(this);
		refershview.setOnFooterRefreshListener(this);
		// Starts on the empty list_data.objList until the first case 1 message replaces it.
		adapter = new AdapterInventory(getActivity(), list_data.objList);
		listview.setAdapter(adapter);
	}

	@Override
	public void doNet(Object obj) {
		// obj must be a boxed int; only List_Pull appends, and any other value replaces the list.
		final int type = (int) obj;
		if (type == List_Init) {
			mdialog.showLoading("拼命加载中..");
		}
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The type is the one picked in the activity's right drop-down.
				list_data_temp = operation_manager.brandInventoryByPage(app.orgId,
						app.merchantId, ((ActivityInventory) getActivity()).type, key.pageIndex, key.pageSize);
				// On failure the shown list stays as it is and only a toast appears.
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
				// obj must be the message text, since it is cast to String.
				mdialog.showToast((String) obj);
				mdialog.dismissLoading();
			}
		});
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Reset before the 500 ms delay, so the reload fetches from offset 0.
		key.pageIndex = 0;
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				doNet(List_Update);
				view.onHeaderRefreshComplete("");
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Each footer pull adds 10, so after two pulls pageIndex is 20.
		key.pageIndex = key.pageIndex + 10;
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				doNet(List_Pull);
				// Marks the footer done as soon as the fetch starts, before the page arrives.
				view.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	protected void lazyLoad() {

	}

	/**
	 * Brand stock rows: brand and its real amount.
	 */
	class AdapterInventory extends BaseAdapter {
		private Context context;
		private List<Inventory.InventoryData> list;

		public AdapterInventory(Context context, List<Inventory.InventoryData> list) {
			this.context = context;
			this.list = list;
		}

		public void update(List<Inventory.InventoryData> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			// A null list counts as empty, because update accepts whatever list it is given.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Inflates a row only when there is none to reuse; the ViewHolder kept in the tag
			// saves repeated findViewById calls.
			if (convertView == null) {
				convertView = ViewTool.inflateLayoutPixels(context,
						R.layout.list_item_merchandise_inventory, ActivityBase.width,
						ActivityBase.height);
				mHolder = new ViewHolder();
				mHolder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
				mHolder.currentStock = (TextView) convertView.findViewById(R.id.currentStock);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			mHolder.tv_brand.setText(list.get(position).brand);
			mHolder.currentStock.setText(list.get(position).realAmount);
			return convertView;
		}

		public class ViewHolder {
			public TextView tv_brand = null;
			public TextView currentStock = null;
		}
	}
}
