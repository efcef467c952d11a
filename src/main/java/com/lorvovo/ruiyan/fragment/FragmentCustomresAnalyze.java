package com.lorvovo.ruiyan.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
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
	AdapterTargetCustomResList adapter;

	/**
	 * This array and titles are read pairwise by index, and layout has fixed room for 6. All three
	 * must keep the same length, or init goes out of bounds.
	 */
	int[] rates = { 33, 43, 12, 77, 57, 100 };

	String[] titles = { "\ufffd\ufffd\u05bd", "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd", "\ufffd\ufffd\u05bd",
			"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd" };

	ViewRectLayout[] layout=new ViewRectLayout[6];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = (ViewGroup) ViewTool.inflateLayoutPixels(getActivity(),
				R.layout.layout_fragment_customres_analyze, width, height);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// activity is captured before super, but it is only used later in init.
		activity = getActivity();
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		ll_main = (LinearLayout) view.findViewById(R.id.main_ll);
		for (int i = 0; i < rates.length; i++) {
			layout[i] = new ViewRectLayout(activity, titles[i], rates[i]);
			// Width 80 and the margins are in the 1080x1920 reference pixels; initPixels below
			// rescales them together with ll_main.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80,LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(28, 0, 0, 30);
			layout[i].setLayoutParams(lp);
			ll_main.addView(layout[i]);
		}
		// This scales after all bars have been added, so that their layout params are included.
		ViewTool.initPixels(ll_main, width, height);
		ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
		View viewlist = LayoutInflater.from(activity).inflate(
				R.layout.layout_refreshlistview, null);
		refreshview = (PullToRefreshView) viewlist
				.findViewById(R.id.refreshview);
		listview = (ListView) viewlist.findViewById(R.id.listview);
		adapter = new AdapterTargetCustomResList(activity);
		listview.setDivider(null);
		listview.setAdapter(adapter);
		ll_list.addView(viewlist);

	}

	@Override
	public void doNet(Object obj) {
	}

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
			// This always reports 10 rows, and getView returns the unbound layout for each of
			// them.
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

	}

}
