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
 * Project ranking screen. The filter state machine matches the product screen, but the list fields
 * and row layouts are project-specific.
 */
public class ActivityRankingProject extends ActivityBase {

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
		ViewGroup view = (ViewGroup) ViewTool.inflateLayoutPixels(this,
				R.layout.layout_ranking_project, width, height);
		setContentView(view);
		init();
	}

	public void init() {
		rankingProjectTopAllLayout = (LinearLayout) findViewById(R.id.rankingProjectTopAllLayout);
		rankingProjectTop10Layout = (LinearLayout) findViewById(R.id.rankingProjectTop10Layout);
		// Adds 7 fixed top-ten rows and 17 full-list rows as static placeholders; the counts are
		// not tied to any data.
		for (int i = 0; i < 7; i++) {
			View view = ViewTool.inflateLayoutPixels(this,
					R.layout.list_item_ranking_project_top10, width, height);
			rankingProjectTop10Layout.addView(view);
		}
		for (int i = 0; i < 17; i++) {
			View view = ViewTool.inflateLayoutPixels(this,
					R.layout.list_item_ranking_project_top_all, width, height);
			rankingProjectTopAllLayout.addView(view);
		}
		querySearchLayout = (LinearLayout) findViewById(R.id.querySearchLayout);
		query_search_left_layout = new ViewSearchLayoutPx(this);
		// Three left-filter options, indexed 0 to 2 in this order for the item listener.
		query_search_left_layout.init(new String[] { "\ufffd\ufffd\ufffd\ufffd\u013f", "\ufffd\ufffd\u01b7\ufffd\ufffd",
				"\ufffd\ufffd\u03f5\ufffd\ufffd",});
		query_search_left_layout
				.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {

					// The empty handlers mean a selection has no effect and does not close the
					// panel.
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
	 * Toggles the left panel, first resetting the right filter when active so only one flag is
	 * ever true. removeAllViews must run before addView since a panel cannot have two parents.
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
			// Highlight colour 0xffff5a3a is opaque. The closing path puts the text back to black
			// and the tag to its default drawable.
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
	 * Same as onClickSearchLeft with the sides swapped; adding before making the container visible
	 * gives the same result.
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
	 * Closes the open panel. If no filter is active, the left header is reset even though it was
	 * not highlighted.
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
	 * Launches the date selection screen with the left-slide transition.
	 */
	public void onClickDate(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				ActivityDiagnoseReportDate.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
