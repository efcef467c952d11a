/*
 * Column chart of profit and turnover per period. onCreateServlet requests ActionProfitList with
 * the current paramNum. A successful reply goes to init, which rebuilds one column per period,
 * scales each value to pixels and starts a 20 ms main-thread loop. The loop grows every column
 * toward its target. The filter dialog changes paramNum and requests the data again, which
 * rebuilds the chart.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvovo.ruiyan.json.entiy.ProfitData;
import com.lorvovo.ruiyan.json.entiy.ProfitListData;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOperationReportProfit extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup viewgroup = ViewTool.inflateLayoutPixels(
				this,R.layout.layout_operation_report_profit, width, height);
		setContentView(viewgroup);
	}

	/** height in pixels of the largest turnover's bar */
	static final int barHeight = 400;
	/** the unit of the twelve columns, a PageIntentParams.map_date code: 按月 until another is picked */
	String paramNum = "0";

	@Override
	public void onCreateServlet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("paramNum", paramNum);
		actionRequestHandler.doRequest("servlet:ActionProfitList", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				ProfitListData listData = JsonUtil.getInstance().fromJson(response, ProfitListData.class);
				if (listData.isSuccess()) {
					init(listData);
				} else {
					mdialog.showToast(listData.getErrMsg());
				}
			}
		});
	}
 
	/**
	 * Shared by init and the handler. It is cleared and refilled on each successful reply, and
	 * each tick walks it.
	 */
	List<AnimationData> viewList = new ArrayList<AnimationData>();
	
	/**
	 * State for one column: the two bar views, their current drawn heights (the counts) and their
	 * target pixel heights.
	 */
	class AnimationData
	{ 
		public View profitView;
		public View turnoverView; 
		public int profitCount;
		public int turnoverCount; 
		public int profit;
		public int turnover;
	}
	Handler animationHandler  = new Handler()
	{
		public void handleMessage(Message msg) {
			// Both flags are cleared each tick. A column that grows either bar sets one of them,
			// and that keeps the loop going.
			isProfitAnimation = false;
			isVurnoverAnimation = false;
			for(int i=0;i<viewList.size();i++){
				AnimationData animationData = viewList.get(i);
				// The test is strictly greater, so a target of 0 or below never animates and that
				// bar keeps its layout height.
				if(animationData.profit>animationData.profitCount){
					ViewGroup.LayoutParams  profitViewlayoutParam = animationData.profitView.getLayoutParams();				
					// A step of at least 1 keeps a small target from stalling. Targets are at most
					// barHeight, so the step is 1 to 8, e.g. 400/50 = 8.
					if(animationData.profit/50<1)animationData.profitCount+=1;
					else {
						animationData.profitCount += animationData.profit/50;
					}
					// The height follows the grown count, held at the target, so the last tick
					// draws the bar at its value.
					profitViewlayoutParam.height = Math.min(animationData.profitCount, animationData.profit);
					
					animationData.profitView.setLayoutParams(profitViewlayoutParam);
					isProfitAnimation = true;
				}
				if(animationData.turnover>animationData.turnoverCount){
					ViewGroup.LayoutParams  turnoverViewlayoutParam = animationData.turnoverView.getLayoutParams();
					if(animationData.turnover/50 < 1){
						animationData.turnoverCount += 1;
					}
					else
					{
						animationData.turnoverCount += animationData.turnover/50;
					}
					turnoverViewlayoutParam.height = Math.min(animationData.turnoverCount, animationData.turnover);
					
					animationData.turnoverView.setLayoutParams(turnoverViewlayoutParam);
					isVurnoverAnimation = true;
				} 
			}
			// Another tick is scheduled only while some bar is still below its target.
			if(isVurnoverAnimation || isProfitAnimation)
			{
				animationHandler.sendEmptyMessageDelayed(0,20);
			}
		}
	}; 
	boolean isProfitAnimation;
	boolean isVurnoverAnimation; 
	public void init(ProfitListData listData){
		LinearLayout monthValueLayout = (LinearLayout)findViewById(R.id.monthValueLayout);
		// Old columns and their animation entries are dropped before the new reply's columns are
		// added.
		monthValueLayout.removeAllViews();
		viewList.clear();
		// One column per period of the reply (twelve), the largest turnover barHeight high.
		for(ProfitData data : listData.dateTime){
			View view = ViewTool.inflateLayoutPixels(this,R.layout.item_profit_report, width, height);			
			AnimationData animationData = new AnimationData();
			animationData.profitView = view.findViewById(R.id.profitView);
			animationData.turnoverView = view.findViewById(R.id.turnoverView);
			// Example: maxCount 5000 and profit 1200 give 1200 * 400 / 5000 = 96 px. A maxCount of
			// 0 yields 0 instead of dividing by zero.
			animationData.profit = listData.maxCount == 0 ? 0 : data.profit * barHeight / listData.maxCount;
			animationData.turnover = listData.maxCount == 0 ? 0 : data.turnover * barHeight / listData.maxCount;
			System.out.println("profit:"+animationData.profit+",turnover:"+animationData.turnover);
			monthValueLayout.addView(view);	
			viewList.add(animationData);
		}
		animationHandler.sendEmptyMessageDelayed(0,20);		
	}

	/** picks the unit of the columns, then loads them again */
	public void onClickFiltrate(View view) {
		mdialog.showMutiListDialog(new String[] { "按月", "按季度", "按半年", "按年" }, new DlgInterface() {

			@Override
			public void sure(Object obj) {
				// The dialog returns a String[] whose first entry is the chosen label. map_date
				// turns that label into the code sent as paramNum.
				paramNum = PageIntentParams.map_date.get(((String[]) obj)[0]);
				// Reloads with the new unit. init then replaces the existing columns.
				onCreateServlet();
			}

			@Override
			public void cancle(Object obj) {
			}
		}, "筛选", false, false);
	}

	/**
	 * Closes the screen with the slide-right transition.
	 */
	@Override
	public void onGoBackClick(View view) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	
	/**
	 * Switches back to the income report and finishes this screen.
	 */
	public void operationReportOnClick(View view){
		Intent it = new Intent(ActivityOperationReportProfit.this,ActivityOperationReport.class);
		startActivity(it);
		finish();
	}
}
