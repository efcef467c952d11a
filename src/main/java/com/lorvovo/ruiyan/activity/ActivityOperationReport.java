package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityOperationReport extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ViewTool.inflateLayoutPixels(this,												
				R.layout.layout_operation_report_sylloge, width, height));

		init();

	}

	/**
	 * Target bar heights in pixels; each tick adds size/100, so a bar reaches its target in about
	 * 100 ticks of 20 ms, roughly 2 s.
	 */
	int chequeSize = 180;// 支票金额
	int cashSize = 220;// 现金金额
	int bankCardSize = 280;// 银行卡金额
	int pointsSize = 300;// 积分金额
	int manualSubtotalSize = 160;// 手工分计
	int productSubtotalSize = 390;// 产品分计
	int ACWPSize = 280;// 费用总计
	int manualSubtotalSize1 = 230;// 手工分计
	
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
	 * Each tick grows every unfinished bar; setAnimationLayout sets isAnimation back to true, so
	 * the loop stops on the first tick where no bar changed.
	 */
	Handler animationHandler = new Handler() {

		public void handleMessage(Message msg) {
			isAnimation = false;
			if (chequeCount < chequeSize) {
				// Integer step: 180/100 = 1, so the cheque bar takes 180 ticks, while 390/100 = 3
				// takes 130. A size below 100 gives step 0 and the bar never finishes.
				chequeCount += chequeSize / 100;
				setAnimationLayout(chequeView, chequeCount);
			}
			if (cashCount < cashSize) {
				cashCount += cashSize / 100;
				setAnimationLayout(cashView, cashCount);
			}
			if (bankCardCount < bankCardSize) {
				bankCardCount += bankCardSize / 100;
				setAnimationLayout(bankCardView, bankCardCount);
			}
			if (pointsCount < pointsSize) {
				pointsCount += pointsSize / 100;
				setAnimationLayout(pointsView, pointsCount);
			}
			if (manualSubtotalCount < manualSubtotalSize) {
				manualSubtotalCount += manualSubtotalSize / 100;
				setAnimationLayout(manualSubtotalView, manualSubtotalCount);
			}
			if (productSubtotalCount < productSubtotalSize) {
				productSubtotalCount += productSubtotalSize / 100;
				setAnimationLayout(productSubtotalView, productSubtotalCount);
			}
			if (ACWPCount < ACWPSize) {
				ACWPCount += ACWPSize / 100;
				setAnimationLayout(ACWPView, ACWPCount);
			}
			if (manualSubtotalCount1 < manualSubtotalSize1) {
				manualSubtotalCount1 += manualSubtotalSize1 / 100;
				setAnimationLayout(manualSubtotalView1, manualSubtotalCount1);
			}
			if (isAnimation) {
				animationHandler.sendEmptyMessageDelayed(0, 20);
			}
		}
	};
	/**
	 * Starts true but is reset at the start of each tick, so its starting value has no effect.
	 */
	private boolean isAnimation = true;

	public void init() {
		chequeView = findViewById(R.id.chequeView);
		cashView = findViewById(R.id.cashView);
		bankCardView = findViewById(R.id.bankCardView);
		pointsView = findViewById(R.id.pointsView);
		manualSubtotalView = findViewById(R.id.manualSubtotalView);
		productSubtotalView = findViewById(R.id.productSubtotalView);
		ACWPView = findViewById(R.id.ACWPView);
		manualSubtotalView1 = findViewById(R.id.manualSubtotalView1);
		animationHandler.sendEmptyMessageDelayed(0, 20);
	}

	public void setAnimationLayout(View view, int value) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = value;
		view.setLayoutParams(lp);

		// Tells the handler that at least one bar still moved this tick.
		isAnimation = true;
	}
 
	public void operationReportProfitOnClick(View view){
		Intent it = new Intent(ActivityOperationReport.this,ActivityOperationReportProfit.class);
		startActivity(it);
		finish();
	}
}
