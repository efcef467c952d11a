/*
 * Shows a store sales ranking for the selected indicator and period. onCreateServlet sends the two
 * selection indexes with the org, merchant and user ids, asking for up to 100 entries from index
 * 0. It then rebuilds two lists from the response: the first ten rows in one and every row in the
 * other. init builds two drop-down option lists, and clicking an item stores its position into
 * paramNum or date, closes the panel and re-requests. onClickSearchLeft and onClickSearchRight
 * swap either list into the single shared panel querySearchLayout, with isSearchLeft/isSearchRight
 * recording which one is open.
 */
package com.lorvovo.ruiyan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.ShopRankListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店销售排行
 * 
 */
public class ActivityRankingStore extends ActivityBase {
	/** 左右下拉框所选: 指标 (PageIntentParams.map_perfermence) 和时段 (map_search_data) */
	private String paramNum = "0", date = "0";

	//Top销售排行
	private LinearLayout rankingTopAllLayout;
	//Top10销售排行
	private LinearLayout rankingTop10Layout;
	
	/**
	 * Which drop-down is open; the toggle methods clear one flag whenever they set the other, so
	 * at most one is true.
	 */
	private boolean isSearchLeft;
	private boolean isSearchRight;

	private LinearLayout querySearchLayout;

	private ViewSearchLayoutPx query_search_left_layout;
	private TextView query_search_left_text;
	private View query_search_left_tag;
	private ViewSearchLayoutPx query_search_right_layout;
	private TextView query_search_right_text;
	private View query_search_right_tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_ranking_store, width, height);
		setContentView(vg);
		init();
	}

	@Override
	public void onCreateServlet() {
		// Both filters travel as position strings, e.g. third indicator and first period give
		// paramNum "2" and date "0".
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("startIndex", "0");
		params.put("pageSize", "100");
		params.put("paramNum", paramNum);
		params.put("date", date);
		actionRequestHandler.doRequest("servlet:ActionRankingStore", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				ShopRankListData listData = JsonUtil.getInstance().fromJson(response, ShopRankListData.class);
				// On failure only the error toast is shown and the rows from the previous response
				// stay on screen.
				if (listData.isSuccess()) {
					// the top ten, then the whole ranking
					rankingTop10Layout.removeAllViews();
					rankingTopAllLayout.removeAllViews();
					for (int i = 0; i < listData.objList.size(); i++) {
						ShopRankListData.ShopRankData data = listData.objList.get(i);
						// Index i is zero-based and passed on as the row position; with 15
						// entries, indices 0-9 also go into the top-ten list while all 15 go into
						// the full list.
						if (i < 10) {
							rankingTop10Layout.addView(rankingRow(R.layout.list_item_ranking_product_top10, i, data.name, data.count, data.rate));
						}
						rankingTopAllLayout.addView(rankingRow(R.layout.list_item_ranking_product_top_all, i, data.name, data.count, data.rate));
					}
				} else {
					mdialog.showToast(listData.getErrMsg());
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	public void init() {
		rankingTopAllLayout = (LinearLayout) findViewById(R.id.rankingTopAllLayout);
		rankingTop10Layout = (LinearLayout) findViewById(R.id.rankingTop10Layout);
		querySearchLayout = (LinearLayout) findViewById(R.id.querySearchLayout);
		query_search_left_layout = new ViewSearchLayoutPx(this);
		// The clicked entry's position becomes paramNum, so the server must use the same order as
		// this array.
		query_search_left_layout.init(new String[] {"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\u05b9\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd",
				"\u02b5\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\u00bf\ufffd\ufffd\ufffd",
				"\ufffd\u0375\ufffd\ufffd\ufffd", "\ufffd\ufffd\u013f\ufffd\ufffd"});
		query_search_left_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Stored before the request so onCreateServlet reads the new value;
						// isSearchRight is false while this list is open, so onClickQuerySearch
						// resets the left header.
						paramNum = String.valueOf(position);
						onClickQuerySearch(view);
						onCreateServlet();
					}
				});
		query_search_right_layout = new ViewSearchLayoutPx(this);
		query_search_right_layout.init(new String[] {"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
				"\u0225\ufffd\ufffd"});
		query_search_right_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// The right list is open here, so isSearchRight is true and
						// onClickQuerySearch resets the right header.
						date = String.valueOf(position);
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
	 * 左侧下拉列表的显示与隐藏
	 */
	public void onClickSearchLeft(View view) {
		if (!isSearchLeft) {
			isSearchLeft = true;
			// When switching straight from the right list, its header is reset because the panel
			// is about to hold the left list.
			if (isSearchRight) {
				isSearchRight = false;
				query_search_right_text.setTextColor(Color.BLACK);
				query_search_right_tag
						.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			query_search_left_text.setTextColor(0xffFF5A3A);
			query_search_left_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag1);
			// The panel may still hold the right list, and a View can have only one parent, so it
			// is emptied before adding.
			querySearchLayout.removeAllViews();
			querySearchLayout.setVisibility(View.VISIBLE);
			querySearchLayout.addView(query_search_left_layout);
		} else {
			// A second tap on the same header closes the panel and restores the header's
			// unselected look.
			isSearchLeft = false;
			query_search_left_text.setTextColor(Color.BLACK);
			query_search_left_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag);
			querySearchLayout.setVisibility(View.GONE);
			querySearchLayout.removeAllViews();
		}
	}

	/**
	 * 右侧下拉列表的显示与隐藏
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
			query_search_right_text.setTextColor(0xffFF5A3A);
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
	 * 隐藏下拉列表
	 */
	public void onClickQuerySearch(View view) {
		querySearchLayout.setVisibility(View.GONE);
		querySearchLayout.removeAllViews();
		// The header to reset is chosen by isSearchRight; when neither list is open the left
		// branch runs, which only re-applies the default look.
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
}
