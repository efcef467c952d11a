package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;

/**
 * Product ranking screen. It shares the same two-filter logic as the performance screen, with its
 * own option lists and a date button.
 */
public class ActivityRankingProduct extends ActivityBase {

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
		ViewGroup view = (ViewGroup) ViewTool.inflateLayoutPixels(this,
				R.layout.layout_ranking_product, width, height);
		setContentView(view);
		init();
	}

	public void init() {
		rankingTopAllLayout = (LinearLayout) findViewById(R.id.rankingTopAllLayout);
		rankingTop10Layout = (LinearLayout) findViewById(R.id.rankingTop10Layout);
		// Seeds 7 placeholder rows into the top-ten list and 17 into the full list; none carry
		// data.
		for (int i = 0; i < 7; i++) {
			View view = ViewTool.inflateLayoutPixels(this,
					R.layout.list_item_ranking_product_top10, width, height);
			rankingTop10Layout.addView(view);
		}
		for (int i = 0; i < 17; i++) {
			View view = ViewTool.inflateLayoutPixels(this,
					R.layout.list_item_ranking_product_top_all, width, height);
			rankingTopAllLayout.addView(view);
		}
		querySearchLayout = (LinearLayout) findViewById(R.id.querySearchLayout);
		query_search_left_layout = new ViewSearchLayoutPx(this);
		// Four left-filter options. An option's array position is the which index passed to its
		// listener.
		query_search_left_layout.init(new String[] { "\ufffd\ufffd\ufffd\ufffd\u01b7", "\ufffd\ufffd\u01b7\ufffd\ufffd",
				"\ufffd\ufffd\u03f5\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\u04e6\ufffd\ufffd", });
		query_search_left_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {

					// Both listeners are empty, so picking an option changes nothing but leaves
					// the panel open.
					@Override
					public void onItemClick(View view, int which) {
					}
				});
		query_search_right_layout = new ViewSearchLayoutPx(this);
		query_search_right_layout.init(new String[] { "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", });
		query_search_right_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int which) {
					}
				});

		query_search_left_text = (TextView) findViewById(R.id.query_search_left_text);
		query_search_left_tag = (View) findViewById(R.id.query_search_left_tag);
		query_search_right_text = (TextView) findViewById(R.id.query_search_right_text);
		query_search_right_tag = (View) findViewById(R.id.query_search_right_tag);
	}

	/**
	 * Opens or closes the left panel. Opening first clears any active right filter so at most one
	 * flag is true. The container is emptied before the add because a view already attached
	 * elsewhere cannot be added again.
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
			// Active headers use opaque colour 0xffff5a3a with tag drawable
			// customer_query_search_tag1. Inactive ones use black with customer_query_search_tag.
			query_search_left_text.setTextColor(0xffff5a3a);
			query_search_left_tag
					.setBackgroundResource(R.drawable.customer_query_search_tag1);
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
	 * Right-hand counterpart of onClickSearchLeft. Visibility is set after the add here, which
	 * ends in the same state.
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
	 * Hides the shared panel and resets the active header. With both flags false, only the left
	 * header is touched, and it is already inactive.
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
	 * Opens the date picker screen with the same slide-in transition the ranking menu uses.
	 */
	public void onClickDate(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				ActivityDiagnoseReportDate.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
