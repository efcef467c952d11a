/*
 * Shows an adviser ranking from the ActionRankingCounselor servlet, narrowed by a metric list and
 * a period list under the header. One panel container is shared by both lists, and two flags say
 * which list it shows. The header handlers keep at most one flag set at a time. Choosing an entry
 * saves its position in paramNum or date, shuts the panel and sends the request again. A
 * successful response replaces the top-ten rows and the complete ranking rows built through the
 * base activity's rankingRow.
 */
package com.lorvovo.ruiyan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.AdviserRankListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.ViewSearchLayoutPx;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivityRankingCounselor extends ActivityBase{
	/** 左右下拉框所选: 指标 (PageIntentParams.map_perfermence) 和时段 (map_search_data) */
	private String paramNum = "0", date = "0";

	/**
	 * Set while the metric list is showing in the panel; isSearchRight does the same for the
	 * period list.
	 */
	private boolean isSearchLeft;
	private boolean isSearchRight;
	/**
	 * Holds whichever list is open. Each handler clears it before adding one, so it never has more
	 * than one child.
	 */
	private LinearLayout querySearchLayout;
	private ViewSearchLayoutPx query_search_left_layout;
	private ViewSearchLayoutPx query_search_right_layout;
	private TextView query_search_left_text;
	private View query_search_left_tag;
	private TextView query_search_right_text;
	private View query_search_right_tag;
	private LinearLayout rankingTopAllLayout;
	private LinearLayout rankingTop10Layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view=ViewTool.inflateLayoutPixels(this, R.layout.layout_ranking_counselor,width,height);
		setContentView(view);
		init();
	}

	@Override
	public void onCreateServlet() {
		// The first 100 results are requested as one page; paramNum and date are the positions
		// picked so far, "0" by default.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("startIndex", "0");
		params.put("pageSize", "100");
		params.put("paramNum", paramNum);
		params.put("date", date);
		actionRequestHandler.doRequest("servlet:ActionRankingCounselor", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				AdviserRankListData listData = JsonUtil.getInstance().fromJson(response, AdviserRankListData.class);
				// If the call fails, the current rows stay and a toast reports the error.
				if (listData.isSuccess()) {
					// the top ten, then the whole ranking
					rankingTop10Layout.removeAllViews();
					rankingTopAllLayout.removeAllViews();
					// Example: 12 advisers put indexes 0–9 in both layouts and indexes 10 and 11
					// only in the complete list.
					for (int i = 0; i < listData.objList.size(); i++) {
						AdviserRankListData.AdviserRankData data = listData.objList.get(i);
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
	public void init(){
		rankingTopAllLayout=(LinearLayout) findViewById(R.id.rankingTopAllLayout);
		rankingTop10Layout=(LinearLayout) findViewById(R.id.rankingTop10Layout);
		querySearchLayout=(LinearLayout) findViewById(R.id.querySearchLayout);
		query_search_left_layout=new ViewSearchLayoutPx(this);
		// The metric list has eight entries, giving paramNum values "0" to "7".
		query_search_left_layout.init(new String[]{"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\u05b9\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd",
				"\u02b5\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\u00bf\ufffd\ufffd\ufffd",
				"\ufffd\u0375\ufffd\ufffd\ufffd", "\ufffd\ufffd\u013f\ufffd\ufffd"});
		query_search_left_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// A zero-based position becomes the request value, for example "4" for the fifth
				// entry.
				paramNum = String.valueOf(position);
				// Closing comes before the new request. With the metric list open isSearchRight is
				// false, so the left header is the one restored.
				onClickQuerySearch(view);
				onCreateServlet();
			}
		});
		query_search_right_layout=new ViewSearchLayoutPx(this);
		// The period list has nine entries, giving date values "0" to "8".
		query_search_right_layout.init(new String[]{"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
				"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
				"\u0225\ufffd\ufffd"});
		query_search_right_layout.setOnItemClickListener(new ViewSearchLayoutPx.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				date = String.valueOf(position);
				onClickQuerySearch(view);
				onCreateServlet();
			}
		});
		
		query_search_left_text=(TextView) findViewById(R.id.query_search_left_text);
		query_search_left_tag=findViewById(R.id.query_search_left_tag);
		query_search_right_text=(TextView) findViewById(R.id.query_search_right_text);
		query_search_right_tag=findViewById(R.id.query_search_right_tag);
	}
	/**
	 * Opens the metric list when it is closed, turning off the period side if it was active;
	 * tapping again hides the panel.
	 */
	public void onClickSearchLeft(View v){
		if(false==isSearchLeft){
			isSearchLeft=true;
			if(isSearchRight){
				isSearchRight=false;
				query_search_right_text.setTextColor(Color.BLACK);
				query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			query_search_left_text.setTextColor(0xFFFF5A3A);
			query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
			// Clearing first removes the period list if it is showing. A child view cannot be
			// added to a second parent, and the clear also prevents a duplicate add.
			querySearchLayout.removeAllViews();
			querySearchLayout.setVisibility(View.VISIBLE);
			querySearchLayout.addView(query_search_left_layout);
		}else{
			isSearchLeft=false;
			query_search_left_text.setTextColor(Color.BLACK);
			query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
			querySearchLayout.setVisibility(View.GONE);
			querySearchLayout.removeAllViews();
		}
	}
	/**
	 * Same toggle as onClickSearchLeft, applied to the period list.
	 */
	public void onClickSearchRight(View v){
		if(false==isSearchRight){
			isSearchRight=true;
			if(isSearchLeft){
				isSearchLeft=false;
				query_search_left_text.setTextColor(Color.BLACK);
				query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
			}
			query_search_right_text.setTextColor(0xFFFF5A3A);
			query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag1);
			querySearchLayout.removeAllViews();
			querySearchLayout.addView(query_search_right_layout);
			querySearchLayout.setVisibility(View.VISIBLE);
		}else{
			isSearchRight=false;
			querySearchLayout.setVisibility(View.GONE);
			querySearchLayout.removeAllViews();
			query_search_right_text.setTextColor(Color.BLACK);
			query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		}
	}
	
	/**
	 * Hides the panel and restores the header and flag of whichever side was open, so the next tap
	 * on that side opens it again.
	 */
	public void onClickQuerySearch(View v){
		querySearchLayout.setVisibility(View.GONE);
		querySearchLayout.removeAllViews();
		// If no list is open, the left side is reset anyway; this changes nothing but the left
		// header's colours.
		if(false==isSearchRight){
			isSearchLeft=false;
			query_search_left_text.setTextColor(Color.BLACK);
			query_search_left_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		}else{
			isSearchRight=false;
			query_search_right_text.setTextColor(Color.BLACK);
			query_search_right_tag.setBackgroundResource(R.drawable.customer_query_search_tag);
		}
	}
}
