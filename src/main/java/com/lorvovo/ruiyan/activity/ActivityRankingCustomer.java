/*
 * Shows a customer ranking from the ActionRankingCustomer servlet, filtered by level, tags and
 * period chosen on ActivityRankingFiltrate. The filter screen is opened for a result. A RESULT_OK
 * reply replaces the three filter fields and reloads the ranking. Rows are built like the other
 * rankings, with a level label added to each.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.json.entiy.ConsumerRankListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivityRankingCustomer extends ActivityBase{
	/** 筛选所选: 级别 (PageIntentParams.map_search_level), 标签 (性格, 逗号分隔) 和时段 (map_search_data) */
	private String level = "", tag = "", date = "0";

	private LinearLayout rankingTopAllLayout;
	private LinearLayout rankingTop10Layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view=ViewTool.inflateLayoutPixels(this, R.layout.layout_ranking_customer,width,height);
		setContentView(view);
		init();
	}

	@Override
	public void onCreateServlet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("startIndex", "0");
		params.put("pageSize", "100");
		// This screen has no metric selector, so paramNum is always "0".
		params.put("paramNum", "0");
		params.put("level", level);
		params.put("tag", tag);
		params.put("date", date);
		actionRequestHandler.doRequest("servlet:ActionRankingCustomer", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				ConsumerRankListData listData = JsonUtil.getInstance().fromJson(response, ConsumerRankListData.class);
				if (listData.isSuccess()) {
					// the top ten, then the whole ranking
					rankingTop10Layout.removeAllViews();
					rankingTopAllLayout.removeAllViews();
					for (int i = 0; i < listData.objList.size(); i++) {
						ConsumerRankListData.ConsumerRankData data = listData.objList.get(i);
						// The first ten entries also go into the top-ten layout; every entry goes
						// into the full list.
						if (i < 10) {
							rankingTop10Layout.addView(row(R.layout.list_item_ranking_customer_top10, i, data));
						}
						rankingTopAllLayout.addView(row(R.layout.list_item_ranking_customer_top_all, i, data));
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
	}
	
	/**
	 * Opens the filter screen with a left-in animation; that screen closes with the matching
	 * right-out animation, and its choice comes back to onActivityResult.
	 */
	public void onClickRankingFiltrate(View view){
		Intent mintent=new Intent();
		mintent.setClass(getApplicationContext(), ActivityRankingFiltrate.class);
		// onActivityResult does not check this request code, so any RESULT_OK result is read as a
		// filter choice.
		startActivityForResult(mintent, 0);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}

	/** a ranking row with the level */
	private View row(int layoutId, int index, ConsumerRankListData.ConsumerRankData data) {
		View row = rankingRow(layoutId, index, data.name, data.count, data.rate);
		((TextView) row.findViewById(R.id.level)).setText(PageIntentParams.map_level_type.get(data.level));
		return row;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// These three extras are set by ActivityRankingFiltrate.onClickFinish.
			level = data.getStringExtra("level");
			tag = data.getStringExtra("tag");
			date = data.getStringExtra("date");
			onCreateServlet();
		}
	}
}
