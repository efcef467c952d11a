/*
 * Shows a performance ranking for one metric and one period, each chosen from a drop-down panel,
 * with both panels sharing a single container. Picking an option stores its index in paramNum or
 * date, closes the panel through onClickQuerySearch and reruns onCreateServlet. A successful list
 * response redraws both ranking layouts and then calls detail, which fetches the user's own
 * figures and shows the one matching paramNum. The two open flags keep at most one panel showing
 * at a time.
 */
package com.lorvovo.ruiyan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.PerformanceRankingDetailData;
import com.lorvovo.ruiyan.json.entiy.PerformanceRankingListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivityRankingPerformance extends ActivityBase {
	/** 左右下拉框所选: 指标 (PageIntentParams.map_perfermence) 和时段 (map_search_data) */
	private String paramNum = "0", date = "0";

	/**
	 * Receives every returned row in order; rankingTop10Layout gets its own copies of only the
	 * first ten, so those ten appear in both layouts.
	 */
	private LinearLayout rankingTopAllLayout;
	private LinearLayout rankingTop10Layout;

	/** 查询类容 布局 */
	private LinearLayout querySearchLayout;
	/** 查询第一个 布局 */
	private ViewSearchLayoutPx query_search_left_layout;
	/** 查询第二个 布局 */
	private ViewSearchLayoutPx query_search_right_layout;

	/** 查询第一标识 */
	private boolean isSearchLeft;
	/** 查询第二标识 */
	private boolean isSearchRight;

	// 控件
	private TextView query_search_left_text, query_search_right_text;
	private View query_search_left_tag, query_search_right_tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_ranking_performance, width, height);
		setContentView(view);
		// init must run after setContentView because it looks views up in the inflated layout; the
		// ranking itself is loaded by onCreateServlet, not here.
		init();
	}

	/**
	 * Requests the first page (startIndex 0, pageSize 100) for the current paramNum and date; no
	 * later page is ever asked for, so the list holds at most what this one page returns.
	 */
	@Override
	public void onCreateServlet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("startIndex", "0");
		params.put("pageSize", "100");
		params.put("paramNum", paramNum);
		params.put("date", date);
		actionRequestHandler.doRequest("servlet:ActionPerformanceRanking", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				PerformanceRankingListData listData = JsonUtil.getInstance().fromJson(response, PerformanceRankingListData.class);
				// On failure the rows already on screen stay as they were, and only the server's
				// error message is toasted.
				if (listData.isSuccess()) {
					// the top ten, then the whole ranking
					rankingTop10Layout.removeAllViews();
					// Both layouts are emptied before refilling, so each new selection replaces
					// the previous rows instead of appending to them.
					rankingTopAllLayout.removeAllViews();
					for (int i = 0; i < listData.objList.size(); i++) {
						PerformanceRankingListData.PerformanceRankingData data = listData.objList.get(i);
						// Example: with 15 entries, indexes 0 to 9 go to both layouts and 10 to 14
						// go only to the full list; with 4 entries the top-ten block holds just 4
						// rows.
						if (i < 10) {
							rankingTop10Layout.addView(rankingRow(R.layout.list_item_ranking_product_top10, i, data.name, data.count, data.rate));
						}
						rankingTopAllLayout.addView(rankingRow(R.layout.list_item_ranking_product_top_all, i, data.name, data.count, data.rate));
					}
					// detail starts only after a successful list response, so a failed list
					// request leaves the personal figures unchanged.
					detail();
				} else {
					mdialog.showToast(listData.getErrMsg());
				}
			}
		});
	}

	public void init() {
		rankingTopAllLayout = (LinearLayout) findViewById(R.id.rankingTopAllLayout);
		rankingTop10Layout = (LinearLayout) findViewById(R.id.rankingTop10Layout);
		querySearchLayout = (LinearLayout) findViewById(R.id.querySearchLayout);
		// The left panel's eight options set paramNum, and detail uses paramNum to index its eight
		// figures, so the two must keep the same order and length.
		query_search_left_layout = new ViewSearchLayoutPx(this);
		query_search_left_layout.init(new String[] { "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\u05b9\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd",
				"\u02b5\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\u00bf\ufffd\ufffd\ufffd",
				"\ufffd\u0375\ufffd\ufffd\ufffd", "\ufffd\ufffd\u013f\ufffd\ufffd" });
		query_search_left_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {

					// Selecting an option closes the panel and loads the ranking for it.
					@Override
					public void onItemClick(View view, int which) {
						// The index is stored as text because the request map takes strings;
						// detail later turns it back into a number with Integer.parseInt.
						paramNum = String.valueOf(which);
						// Closing the panel first resets the left header, because isSearchRight is
						// false while this panel is open.
						onClickQuerySearch(view);
						onCreateServlet();
					}
				});
		// The right panel's six options set date, the period that is sent with both the list
		// request and the detail request.
		query_search_right_layout = new ViewSearchLayoutPx(this);
		query_search_right_layout.init(new String[] { "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\u03fc\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
				"\u0225\ufffd\ufffd" });
		query_search_right_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int which) {
						date = String.valueOf(which);
						onClickQuerySearch(view);
						onCreateServlet();
					}
				});

		query_search_left_text = (TextView) findViewById(R.id.query_search_left_text);
		query_search_left_tag = findViewById(R.id.query_search_left_tag);
		query_search_right_text = (TextView) findViewById(R.id.query_search_right_text);
		query_search_right_tag = findViewById(R.id.query_search_right_tag);
	}

	/**
	 * Toggles the left panel. Opening it first closes the right panel and swaps the container's
	 * content, so isSearchLeft and isSearchRight are never both true. A second tap hides the
	 * container and empties it.
	 */
	public void onClickSearchLeft(View view) {
		if (!isSearchLeft) {
			isSearchLeft = true;
			if (isSearchRight) {
				isSearchRight = false;
				query_search_right_text.setTextColor(Color.BLACK);
				query_search_right_tag
						.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			query_search_left_text.setTextColor(0xffff5a3a);
			query_search_left_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag1);
			// The container is emptied before adding because it may still hold the other panel,
			// and adding a view that is still attached to a parent throws.
			querySearchLayout.removeAllViews();
			querySearchLayout.setVisibility(View.VISIBLE);
			querySearchLayout.addView(query_search_left_layout);
		} else {
			isSearchLeft = false;
			query_search_left_text.setTextColor(Color.BLACK);
			query_search_left_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag);
			querySearchLayout.setVisibility(View.GONE);
			querySearchLayout.removeAllViews();
		}
	}

	/**
	 * Mirrors onClickSearchLeft for the period panel; here the panel is added before the container
	 * is made visible, which leaves the same end state.
	 */
	public void onClickSearchRight(View view) {
		if (!isSearchRight) {
			isSearchRight = true;
			if (isSearchLeft) {
				isSearchLeft = false;
				query_search_left_text.setTextColor(Color.BLACK);
				query_search_left_tag
						.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			query_search_right_text.setTextColor(0xffff5a3a);
			query_search_right_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag1);
			querySearchLayout.removeAllViews();
			querySearchLayout.addView(query_search_right_layout);
			querySearchLayout.setVisibility(View.VISIBLE);
		} else {
			isSearchRight = false;
			querySearchLayout.setVisibility(View.GONE);
			querySearchLayout.removeAllViews();
			query_search_right_text.setTextColor(Color.BLACK);
			query_search_right_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag);
		}
	}

	/**
	 * Closes whichever panel is open and resets its header. The choice rests on isSearchRight
	 * alone, so when neither panel is open it simply resets the left header again.
	 */
	public void onClickQuerySearch(View view) {
		querySearchLayout.setVisibility(View.GONE);
		querySearchLayout.removeAllViews();
		if (!isSearchRight) {
			isSearchLeft = false;
			query_search_left_text.setTextColor(Color.BLACK);
			query_search_left_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag);
		} else {
			isSearchRight = false;
			query_search_right_text.setTextColor(Color.BLACK);
			query_search_right_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag);
		}
	}

	/** the user's own figure of the chosen metric, with her place in her store and among the merchant's */
	public void detail() {
		// Only date is sent. The response carries every metric, and paramNum is applied locally to
		// choose which one is shown.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("date", date);
		actionRequestHandler.doRequest("servlet:ActionPerformanceRankingDetail", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				PerformanceRankingDetailData detail = JsonUtil.getInstance().fromJson(response, PerformanceRankingDetailData.class);
				if (detail.isSuccess()) {
					// Example: paramNum 2 picks detail.product, so tv_count shows its amount, and
					// peopleTop and shopTop show its orgRank and merchantRank.
					PerformanceRankingDetailData.DetailData figure = new PerformanceRankingDetailData.DetailData[] { detail.pointIncome,
							detail.handWork, detail.product, detail.spend, detail.guestFlow, detail.newGuestAmount, detail.gusetPrice,
							detail.itemAmount }[Integer.parseInt(paramNum)];
					((TextView) findViewById(R.id.tv_name)).setText(detail.name);
					((TextView) findViewById(R.id.tv_org)).setText(detail.orgName);
					((TextView) findViewById(R.id.tv_position)).setText(detail.position);
					((TextView) findViewById(R.id.tv_count)).setText(figure.amount + "");
					((TextView) findViewById(R.id.peopleTop)).setText(figure.orgRank + "");
					((TextView) findViewById(R.id.shopTop)).setText(figure.merchantRank + "");
				} else {
					mdialog.showToast(detail.getErrMsg());
				}
			}
		});
	}
}
