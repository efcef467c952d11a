/*
 * Loads, once on creation, a list of people for the current organisation and user, and shows each
 * one's name, organisation and role in a pull-to-refresh list. request() fetches through
 * workservice and hands a successful result to handler, which swaps the shared data field and
 * tells the adapter. The adapter and the row click listener both read data.objList, so a row's
 * position matches its entry in data. A tapped row passes that person's userId on to the detail
 * screen.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyanadviser.R;

/**
 * Screen listing the targets of the people the user's targets cover (getTargetInfo); a row opens
 * ActivityTargetSeeDetail with that person's userId.
 */
public class ActivityTargetSee extends ActivityBase {
	LinearLayout main_ll;
	TopViewPx topview;
	AdapterTargetSee adapter;

	PullToRefreshView refreshview;
	ListView listview;
	/**
	 * Replaced as a whole by handler on each successful load and never edited in place; until then
	 * the adapter reads this first instance.
	 */
	DailyPlanListData data = new DailyPlanListData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_target_see, width, height);
		setContentView(vg);

		init();
		// Runs after init so the adapter exists before a result can reach handler and call
		// notifyDataSetChanged.
		request();
	}

	private void init() {

		main_ll = (LinearLayout) findViewById(R.id.ll_main);

		// Inflated without a parent, then added to main_ll further down; the list lives inside
		// this refresh container.
		View vg = LayoutInflater.from(this).inflate(
				R.layout.layout_refreshlistview, null);

		refreshview = (PullToRefreshView) vg.findViewById(R.id.refreshview);
		listview = (ListView) vg.findViewById(R.id.listview);

		adapter = new AdapterTargetSee(ActivityTargetSee.this);
		listview.setDivider(null);
		listview.setAdapter(adapter);
		main_ll.addView(vg);

		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("\u013f\ufffd\ufffd\ufffd\u046f");
		topview.setRightText("2015-03");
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

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes data.objList directly, which matches the row because getCount
				// and getView read the same list.
				intentToClass(ActivityTargetSeeDetail.class, data.objList.get(position).userId);

			}
		});

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The list changes only here on the main thread, right before the adapter is told.
				data = (DailyPlanListData) msg.obj;
				adapter.notifyDataSetChanged();
			}
		};
	};

	public void request() {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The result is not written to data here; it goes through handler, so the swap and
				// notifyDataSetChanged happen together on the thread that created handler.
				DailyPlanListData res = workservice.getTargetInfo(app.orgId, app.user.userId);
				if (res.isSuccess()) {
					handler.obtainMessage(1, res).sendToTarget();
				} else {
					// On failure data keeps its previous contents, so the list stays as it was.
					mdialog.showToastHandler(res.getErrMsg());
				}
				// Runs on success and failure alike, so the loading dialog is closed either way.
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();
			}
		});
	}

	class AdapterTargetSee extends BaseAdapter {
		private Context context;

		public AdapterTargetSee(Context context) {
			super();
			this.context = context;
		}

		public int getCount() {

			return data.objList.size();
		}

		public Object getItem(int position) {

			// Returns the position itself rather than the row's data; nothing in this screen reads
			// it, because the click listener goes to data.objList.
			return position;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		/**
		 * A fresh row is inflated at the activity's pixel size only when none is passed in; either
		 * way it shows the person at this position.
		 */
		public View getView(int position, View v, ViewGroup arg2) {

			v = v == null ? ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_daily_plan, ActivityBase.width,
					ActivityBase.height) : v;
			DailyPlanListData.DailyPlanData item = data.objList.get(position);
			((TextView) v.findViewById(R.id.name)).setText(item.name);
			((TextView) v.findViewById(R.id.orgName)).setText(item.orgName);
			((TextView) v.findViewById(R.id.roleName)).setText(item.roleName);

			return v;
		}

		public class ViewHolder {
			public TextView tv_supplyname = null;
			public TextView tv_pay = null;
			public TextView tv_cost = null;
			public TextView tv_left_money = null;

		}
	}

}
