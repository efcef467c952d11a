/*
 * Animated bar chart of the current month's income and spending. onCreate inflates the layout and
 * caches the eight bar views. onCreateServlet requests ActionIncomeSummary; the reply's figures
 * are scaled to pixel heights against maxCount. A main-thread handler then grows each bar every 20
 * ms until it reaches its target. The isAnimation flag is shared between the handler and
 * setAnimationLayout.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.json.entiy.IncomeSummaryListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivityOperationReport extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ViewTool.inflateLayoutPixels(this,												
				R.layout.layout_operation_report_sylloge, width, height));

		init();

	}

	/** height in pixels of the largest figure's bar */
	static final int barHeight = 400;

	/**
	 * Target bar heights in pixels, from the income summary; each tick adds size/100 (at least 1),
	 * so a bar reaches its target in about 100 ticks of 20 ms, roughly 2 s.
	 */
	int chequeSize;// 支票金额
	int cashSize;// 现金金额
	int bankCardSize;// 银行卡金额
	int pointsSize;// 积分金额
	int manualSubtotalSize;// 手工分计
	int productSubtotalSize;// 产品分计
	int ACWPSize;// 费用总计
	int manualSubtotalSize1;// 手工分计
	
	int chequeCount = 0;// 支票金额
	int cashCount = 0;// 现金金额
	int bankCardCount = 0;// 银行卡金额
	int pointsCount = 0;// 积分金额
	int manualSubtotalCount = 0;// 手工分计
	int productSubtotalCount = 0;// 产品分计
	int ACWPCount = 0;// 费用总计
	int manualSubtotalCount1 = 0;// 手工分计
	
	View chequeView;
	View cashView;
	View bankCardView;
	View pointsView;
	View manualSubtotalView;
	View productSubtotalView;
	View ACWPView;
	View manualSubtotalView1;
	
	/**
	 * One tick. Each bar still below its target grows one step and is resized. The loop schedules
	 * another tick only if some bar grew.
	 */
	Handler animationHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Cleared before the checks. Any setAnimationLayout call in this tick sets it again,
			// so a tick that changes nothing ends the loop.
			isAnimation = false;
			if (chequeCount < chequeSize) {
				// Integer step: 180/100 = 1, so the cheque bar takes 180 ticks, while 390/100 = 3
				// takes 130; a size below 100 still grows by 1.
				chequeCount += Math.max(1, chequeSize / 100);
				setAnimationLayout(chequeView, chequeCount);
			}
			if (cashCount < cashSize) {
				cashCount += Math.max(1, cashSize / 100);
				setAnimationLayout(cashView, cashCount);
			}
			if (bankCardCount < bankCardSize) {
				bankCardCount += Math.max(1, bankCardSize / 100);
				setAnimationLayout(bankCardView, bankCardCount);
			}
			if (pointsCount < pointsSize) {
				pointsCount += Math.max(1, pointsSize / 100);
				setAnimationLayout(pointsView, pointsCount);
			}
			if (manualSubtotalCount < manualSubtotalSize) {
				manualSubtotalCount += Math.max(1, manualSubtotalSize / 100);
				setAnimationLayout(manualSubtotalView, manualSubtotalCount);
			}
			if (productSubtotalCount < productSubtotalSize) {
				productSubtotalCount += Math.max(1, productSubtotalSize / 100);
				setAnimationLayout(productSubtotalView, productSubtotalCount);
			}
			if (ACWPCount < ACWPSize) {
				ACWPCount += Math.max(1, ACWPSize / 100);
				setAnimationLayout(ACWPView, ACWPCount);
			}
			if (manualSubtotalCount1 < manualSubtotalSize1) {
				manualSubtotalCount1 += Math.max(1, manualSubtotalSize1 / 100);
				setAnimationLayout(manualSubtotalView1, manualSubtotalCount1);
			}
			if (isAnimation) {
				animationHandler.sendEmptyMessageDelayed(0, 20);
			}
		}
	};
	/**
	 * The initial true is never read, because each tick resets the flag before testing it.
	 */
	private boolean isAnimation = true;

	/**
	 * Must run before the first tick, which resizes these views.
	 */
	public void init() {
		chequeView = findViewById(R.id.chequeView);
		cashView = findViewById(R.id.cashView);
		bankCardView = findViewById(R.id.bankCardView);
		pointsView = findViewById(R.id.pointsView);
		manualSubtotalView = findViewById(R.id.manualSubtotalView);
		productSubtotalView = findViewById(R.id.productSubtotalView);
		ACWPView = findViewById(R.id.ACWPView);
		manualSubtotalView1 = findViewById(R.id.manualSubtotalView1);
	}

	@Override
	public void onCreateServlet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		params.put("userId", app.user.userId);
		params.put("date", "0");// 当月 (PageIntentParams.map_search_data)
		actionRequestHandler.doRequest("servlet:ActionIncomeSummary", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				IncomeSummaryListData listData = JsonUtil.getInstance().fromJson(response, IncomeSummaryListData.class);
				// When the call succeeds but maxCount is 0 or less, nothing is scaled and no
				// animation starts, which avoids a division by zero; the bars keep their layout
				// heights.
				if (!listData.isSuccess()) {
					mdialog.showToast(listData.getErrMsg());
				} else if (listData.maxCount > 0) {
					// The bars in the order of the reply's figures; the largest is barHeight high.
					chequeSize = listData.pointIncome.branchOne * barHeight / listData.maxCount;
					cashSize = listData.pointIncome.branchTwo * barHeight / listData.maxCount;
					bankCardSize = listData.pointIncome.branchThree * barHeight / listData.maxCount;
					pointsSize = listData.pointIncome.amount * barHeight / listData.maxCount;
					manualSubtotalSize = listData.spend.branchOne * barHeight / listData.maxCount;
					productSubtotalSize = listData.spend.branchTwo * barHeight / listData.maxCount;
					ACWPSize = listData.spend.amount * barHeight / listData.maxCount;
					manualSubtotalSize1 = listData.card.amount * barHeight / listData.maxCount;
					animationHandler.sendEmptyMessageDelayed(0, 20);
				}
			}
		});
	}

	/**
	 * Sets the view's height to value in pixels and marks that the current tick changed a bar.
	 */
	public void setAnimationLayout(View view, int value) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = value;
		view.setLayoutParams(lp);

		isAnimation = true;
	}
 
	/**
	 * Opens the profit report and finishes this screen, so the two reports replace each other
	 * instead of stacking.
	 */
	public void operationReportProfitOnClick(View view){
		Intent it = new Intent(ActivityOperationReport.this,ActivityOperationReportProfit.class);
		startActivity(it);
		finish();
	}
}
