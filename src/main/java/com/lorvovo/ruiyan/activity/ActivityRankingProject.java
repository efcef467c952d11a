/*
 * Shows a project ranking narrowed by a category panel and a sort panel, with the period picked on
 * a separate date screen. Each panel pick stores its index in productProperty or productNum,
 * closes the panel and calls onCreateServlet again, and a date returned to onActivityResult does
 * the same. A successful response rebuilds a top-ten layout and a full layout, with rows made by
 * row from rankingRow plus brand and series. The two open flags keep at most one panel in the
 * shared querySearchLayout.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.ItemRankListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivityRankingProject extends ActivityBase {
	/** 左右下拉框所选的位置: 分类 (productProperty) 和排序 (productNum), 及时段 (PageIntentParams.map_search_data) */
	private String productProperty = "0", productNum = "0", date = "0";

	/**
	 * Takes every returned row in order; the first ten are also built a second time for
	 * rankingProjectTop10Layout.
	 */
	private LinearLayout rankingProjectTopAllLayout;
	private LinearLayout rankingProjectTop10Layout;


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
				R.layout.layout_ranking_project, width, height);
		setContentView(view);
		// init is called after setContentView because every findViewById in it depends on the
		// inflated layout.
		init();
	}

	/**
	 * Asks for the first 100 entries (startIndex 0, pageSize 100) under the current category, sort
	 * and period; no further page is requested.
	 */
	@Override
	public void onCreateServlet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("startIndex", "0");
		params.put("pageSize", "100");
		params.put("productProperty", productProperty);
		params.put("productNum", productNum);
		params.put("date", date);
		actionRequestHandler.doRequest("servlet:ActionRankingProject", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				ItemRankListData listData = JsonUtil.getInstance().fromJson(response, ItemRankListData.class);
				// When success is false, the old rows stay and the server's message is toasted.
				if (listData.isSuccess()) {
					// the top ten, then the whole ranking
					rankingProjectTop10Layout.removeAllViews();
					// Emptying both layouts first makes each response replace the list rather than
					// add to it.
					rankingProjectTopAllLayout.removeAllViews();
					for (int i = 0; i < listData.objList.size(); i++) {
						ItemRankListData.ItemRankData data = listData.objList.get(i);
						// Example: 25 entries give 10 rows in the top block and 25 in the full
						// list; 3 entries give 3 in each.
						if (i < 10) {
							rankingProjectTop10Layout.addView(row(R.layout.list_item_ranking_project_top10, i, data));
						}
						rankingProjectTopAllLayout.addView(row(R.layout.list_item_ranking_project_top_all, i, data));
					}
				} else {
					mdialog.showToast(listData.getErrMsg());
				}
			}
		});
	}

	public void init() {
		rankingProjectTopAllLayout = (LinearLayout) findViewById(R.id.rankingProjectTopAllLayout);
		rankingProjectTop10Layout = (LinearLayout) findViewById(R.id.rankingProjectTop10Layout);
		querySearchLayout = (LinearLayout) findViewById(R.id.querySearchLayout);
		// Three category options here, so productProperty takes the index of the one picked.
		query_search_left_layout = new ViewSearchLayoutPx(this);
		query_search_left_layout.init(new String[] { "\ufffd\ufffd\ufffd\ufffd\u013f", "\ufffd\ufffd\u01b7\ufffd\ufffd",
				"\ufffd\ufffd\u03f5\ufffd\ufffd",});
		query_search_left_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {

					// A selection closes the panel and loads the ranking for it.
					@Override
					public void onItemClick(View view, int which) {
						// The index is stored as a string since it is passed straight into the
						// request parameters.
						productProperty = String.valueOf(which);
						// Closing the panel first resets the left header, because isSearchRight is
						// false while the left panel is open.
						onClickQuerySearch(view);
						onCreateServlet();
					}
				});
		// Two sort options, stored in productNum.
		query_search_right_layout = new ViewSearchLayoutPx(this);
		query_search_right_layout.init(new String[] { "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", });
		query_search_right_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int which) {
						productNum = String.valueOf(which);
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
	 * Opens or closes the category panel. Opening clears the right flag and header first, so the
	 * flags are never both true. Closing hides the container and empties it.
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
			// removeAllViews runs first because the container may still hold the sort panel, and a
			// panel that is still attached cannot be added again.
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
	 * Same toggle for the sort panel; the add and show steps come in the other order here, with
	 * the same result.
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
	 * Picks the panel to reset from isSearchRight alone, so when nothing is open it resets the
	 * left header.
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

	/**
	 * Launches the date selection screen with the left-slide transition; the period picked there
	 * comes back to onActivityResult.
	 */
	public void onClickDate(View view) {
		// The period in use is passed as the date extra, so the picker can open on it.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				ActivityDiagnoseReportDate.class);
		intent.putExtra("date", date);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}

	/** a ranking row with the brand and series */
	private View row(int layoutId, int index, ItemRankListData.ItemRankData data) {
		// Unlike the product screen, the figure is data.amount alone, and no supplier is set.
		// Brand and series are joined by a space and trimmed, so an empty series leaves no
		// trailing space.
		View row = rankingRow(layoutId, index, data.name, data.amount, data.rate);
		((TextView) row.findViewById(R.id.brand)).setText((data.brand + " " + data.series).trim());
		return row;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any RESULT_OK reply replaces date and reloads; a
		// cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			date = data.getStringExtra("date");
			onCreateServlet();
		}
	}
}
