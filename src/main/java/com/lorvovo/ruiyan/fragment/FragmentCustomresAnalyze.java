/*
 * Shows where customers come from: one bar per source in ll_main and a list of the same sources
 * below it. init inflates the refresh list into ll_list and draws bars from the starting empty
 * arrays, so none at first. When visible, lazyLoad calls doNet, which fetches the sources on the
 * worker utility; hd then turns each source's count into a whole percentage of totalSum, redraws
 * the bars through initRates and copies the rows into the adapter's backing list.
 */
package com.lorvovo.ruiyan.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.adapter.AdapterCustomResource;
import com.lorvovo.ruiyan.analysis.CustomerAnalysis;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.ViewRectLayout;
import com.lorvovo.ruiyanadviser.R;

public class FragmentCustomresAnalyze extends FragmentBase {

	View view;

	Activity activity;
	LinearLayout ll_list;
	LinearLayout ll_main;
	PullToRefreshView refreshview;
	ListView listview;
	AdapterCustomResource adapter;

	/**
	 * The customer sources' shares (percent) and names, read pairwise by index; layout is made as
	 * long as they are.
	 */
	int[] rates = {};

	String[] titles = {};

	/**
	 * Must be at least as long as rates, since initRates fills it by index.
	 */
	ViewRectLayout[] layout=new ViewRectLayout[0];

	CustomerAnalysis list_data = new CustomerAnalysis();
	CustomerAnalysis list_data_temp = new CustomerAnalysis();
	// the sources arrived: their bars, then their rows
	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// All three arrays are resized together so initRates indexes them in step.
			int count = list_data_temp.objList.size();
			rates = new int[count];
			titles = new String[count];
			layout = new ViewRectLayout[count];
			for (int i = 0; i < count; i++) {
				CustomerAnalysis.CustomerAnalysisInfo info = list_data_temp.objList.get(i);
				titles[i] = info.name;
				// Example: count 1 with totalSum 3 gives 100/3, stored as 33; a zero total gives 0
				// rather than dividing by zero.
				rates[i] = list_data_temp.totalSum == 0 ? 0 : (int) (info.count * 100 / list_data_temp.totalSum);
			}
			initRates();
			// Cleared and refilled in place, since the adapter holds this same list object.
			list_data.objList.clear();
			list_data.objList.addAll(list_data_temp.objList);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = ViewTool.inflateLayoutPixels(getActivity(),
				R.layout.layout_fragment_customres_analyze, width, height);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init and initRates use this field as their Context.
		activity = getActivity();
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		ll_main = (LinearLayout) view.findViewById(R.id.main_ll);
		initRates();
		ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
		View viewlist = LayoutInflater.from(activity).inflate(
				R.layout.layout_refreshlistview, null);
		refreshview = (PullToRefreshView) viewlist
				.findViewById(R.id.refreshview);
		listview = (ListView) viewlist.findViewById(R.id.listview);
		adapter = new AdapterCustomResource(activity, list_data.objList);
		listview.setDivider(null);
		listview.setAdapter(adapter);
		ll_list.addView(viewlist);

	}

	/** one bar per source */
	private void initRates() {
		// Old bars are dropped first, so a redraw does not stack bars on the previous ones.
		ll_main.removeAllViews();
		for (int i = 0; i < rates.length; i++) {
			layout[i] = new ViewRectLayout(activity, titles[i], rates[i]);
			// Each bar gets a fixed 80-pixel width with a 28-pixel left and 30-pixel bottom
			// margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(28, 0, 0, 30);
			layout[i].setLayoutParams(lp);
			ll_main.addView(layout[i]);
		}
		ViewTool.initPixels(ll_main, width, height);
	}

	@Override
	public void doNet(Object obj) {
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				list_data_temp = operation_manager.getSourceOfCustomers(app.orgId, app.merchantId,
						app.user.userId, 0, 10);
				if (list_data_temp.isSuccess()) {
					hd.sendEmptyMessage(1);
				} else {
					mdialog.showToastHandler(list_data_temp.getErrMsg());
				}
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast((String) obj);
			}
		});
	}

	/**
	 * Reports a fixed count of 10 and inflates rows without binding any data; getItem returns the
	 * position itself.
	 */
	class AdapterTargetCustomResList extends BaseAdapter {
		private Context context;

		public class ViewHolder {

			public TextView tv_supplyname = null;
			public TextView tv_pay = null;
			public TextView tv_cost = null;
			public TextView tv_left_money = null;

		}

		public AdapterTargetCustomResList(Context context) {
			this.context = context;
		}

		public int getCount() {
			return 10;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ViewTool.inflateLayoutPixels(context,R.layout.list_item_custom_resource, ActivityBase.width,ActivityBase.height);
			}

			return convertView;
		}
	}
	@Override
	protected void lazyLoad() {
		doNet(null);
	}

}
