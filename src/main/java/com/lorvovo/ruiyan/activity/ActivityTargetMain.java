/*
 * Shows a list of targets loaded once through workservice.getTargetList, with two drop-down filter
 * panels above it. onCreate needs init before initSearch, because initSearch builds each panel
 * from the string arrays that init reads. Both panels share the single container
 * querySearchLayout. The isSearchLeft and isSearchRight flags record which panel is open, and the
 * click handlers keep at most one of them true. Loading runs through threadUtl.doThread, and the
 * result reaches the adapter only through the handler.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.ruiyan.adapter.AdapterTarget;
import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.PullToRefreshView;
import com.lorvovo.ruiyan.view.TopViewPx;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;

/**
 * Target overview screen (getTargetList) with two drop-down filters, the right one choosing the
 * metric the rows show; the title bar's add button opens ActivityTargetSetting.
 */
public class ActivityTargetMain extends ActivityBase {
	PullToRefreshView refreshview;
	ListView listview;
	LinearLayout main_ll;
	TopViewPx topview;
	AdapterTarget adapter;
	String[] leftSearch;
	String[] rightSerach;
	private ViewSearchLayoutPx query_search_left_layout,query_search_right_layout;
	private TextView query_search_left_text,query_search_right_text;
	private View query_search_left_tag,query_search_right_tag;
private LinearLayout querySearchLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg_main = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_target_main,width,height);
		setContentView(vg_main);

		init();
		// Must follow init, since leftSearch and rightSerach are still null until init loads them.
		initSearch();
		request();
	}
	private void initSearch(){
		querySearchLayout = (LinearLayout) findViewById(R.id.querySearchLayout);
		query_search_left_layout = new ViewSearchLayoutPx(this);
		query_search_left_layout.init(leftSearch);
		query_search_left_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// A left choice only changes the label; it neither reloads nor changes the
				// adapter.
				query_search_left_text.setText(leftSearch[position]);
			}
		});

		query_search_right_layout = new ViewSearchLayoutPx(this);
		query_search_right_layout.init(rightSerach);
		query_search_right_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				query_search_right_text.setText(rightSerach[position]);
				// The same index into the keyword_point array goes to adapter.point, and the rows
				// are then redrawn.
				adapter.point = position;
				adapter.notifyDataSetChanged();
			}
		});

		query_search_left_text = (TextView) findViewById(R.id.query_search_left_text);

		// Both panels start on their first entry, so the arrays must be non-empty.
		query_search_left_text.setText(leftSearch[0]);
		query_search_left_tag = findViewById(R.id.query_search_left_tag);
		query_search_right_text = (TextView) findViewById(R.id.query_search_right_text);

		query_search_right_text.setText(rightSerach[0]);
		query_search_right_tag = findViewById(R.id.query_search_right_tag);
	}

	private void init() {
		main_ll = (LinearLayout) findViewById(R.id.main_ll);
		View	vg_main = LayoutInflater.from(this).inflate(
				R.layout.layout_refreshlistview, null);
		refreshview = (PullToRefreshView) vg_main
				.findViewById(R.id.refreshview);

		listview = (ListView) vg_main.findViewById(R.id.listview);
		adapter = new AdapterTarget (this);
		listview.setDivider(null);
		listview.setAdapter(adapter);

		main_ll.addView(vg_main);
		leftSearch = getResources().getStringArray(R.array.keyword_data2);
		rightSerach = getResources().getStringArray(R.array.keyword_point);
		
		topview = (TopViewPx) findViewById(R.id.title_bar);
		topview.setTitle("\ufffd\ufffd\ufffd\ufffd\u013f\ufffd\ufffd");
		topview.setRightText("2015-03");
		topview.setAddClick(new TopViewPx.onAddClck() {

			@Override
			public void back() {
				finish();
				ActivityTargetMain.this.overridePendingTransition(R.anim.rightin, R.anim.rightout);
			}

			@Override
			public void add() {
				intentTo(ActivityTargetSetting.class);
			}
		});
		
		
	}
	/**
	 * The whole adapter list is replaced by the response's objList.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adapter.list = ((DailyPlanListData) msg.obj).objList;
				adapter.notifyDataSetChanged();
			}
		};
	};

	public void request() {
		mdialog.showLoading("拼命加载中..");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// Fixed arguments 0 and 10 are sent, and no refresh listener is attached, so this
				// single call is the screen's only load.
				DailyPlanListData res = workservice.getTargetList(app.orgId, app.merchantId, 0, 10);
				if (res.isSuccess()) {
					// The response travels as the message object so that the handler can read
					// objList from it.
					handler.obtainMessage(1, res).sendToTarget();
				} else {
					mdialog.showToastHandler(res.getErrMsg());
				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.showToast(obj.toString());
				mdialog.dismissLoading();
			}
		});
	}

	/**
	 * Both start false. Opening one side clears the other, and closing clears its own flag.
	 */
	private boolean isSearchLeft,isSearchRight;
	/**
	 * Toggles the left panel. For example, with the right panel open, a tap here resets the right
	 * label and flag, then shows the left panel.
	 */
	public void onClickSearchLeft(View v) {
		if (!isSearchLeft) {
			isSearchLeft = true;
			if (isSearchRight) {
				isSearchRight = false;
				query_search_right_text.setTextColor(android.graphics.Color.BLACK);
				query_search_right_tag
						.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			query_search_left_text.setTextColor(0xFFFF5A3A);
			query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
			// Clears the container first, because adding a panel that still has a parent throws
			// IllegalStateException.
			querySearchLayout.removeAllViews();
			querySearchLayout.setVisibility(View.VISIBLE);
			querySearchLayout.addView(query_search_left_layout);
		} else {
			isSearchLeft = false;
			query_search_left_text.setTextColor(android.graphics.Color.BLACK);
			query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
			querySearchLayout.setVisibility(View.GONE);
			querySearchLayout.removeAllViews();
		}
	}
	public void onClickSearchRight(View v) {
		if (!isSearchRight) {
			isSearchRight = true;
			if (isSearchLeft) {
				isSearchLeft = false;
				query_search_left_text.setTextColor(android.graphics.Color.BLACK);
				query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			query_search_right_text.setTextColor(0xFFFF5A3A);
			query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
			// The container holds one panel at a time, so the left panel is removed before the
			// right one is added.
			querySearchLayout.removeAllViews();
			querySearchLayout.addView(query_search_right_layout);
			querySearchLayout.setVisibility(View.VISIBLE);
		} else {
			isSearchRight = false;
			querySearchLayout.setVisibility(View.GONE);
			querySearchLayout.removeAllViews();
			query_search_right_text.setTextColor(android.graphics.Color.BLACK);
			query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		}
	}
	/**
	 * Closes any open panel and resets its highlight and flag, so the next tap on that side opens
	 * it again.
	 */
	public void onClickQuerySearch(View v) {
		querySearchLayout.setVisibility(View.GONE);
		querySearchLayout.removeAllViews();
		// With neither side open, the left branch runs and only re-applies the reset state.
		if (!isSearchRight) {
			isSearchLeft = false;
			query_search_left_text.setTextColor(android.graphics.Color.BLACK);
			query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		} else {
			isSearchRight = false;
			query_search_right_text.setTextColor(android.graphics.Color.BLACK);
			query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		}
	}
	
}
