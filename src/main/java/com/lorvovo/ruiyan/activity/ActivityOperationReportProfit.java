package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityOperationReportProfit extends ActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup viewgroup = (ViewGroup) ViewTool.inflateLayoutPixels(
				this,R.layout.layout_operation_report_profit, width, height);
		setContentView(viewgroup);

		init(); 

	}
 
	List<AnimationData> viewList = new ArrayList<AnimationData>();
	
	/**
	 * Per-month animation state: target heights (profit, turnover) and the heights reached so far.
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
			isProfitAnimation = false;
			isVurnoverAnimation = false;
			for(int i=0;i<viewList.size();i++){
				AnimationData animationData = viewList.get(i);
				if(animationData.profit>animationData.profitCount){
					ViewGroup.LayoutParams  profitViewlayoutParam = animationData.profitView.getLayoutParams();				
					// The height is set before the count grows, so each tick shows the previous
					// step and the last step may pass the target by up to one increment.
					profitViewlayoutParam.height = animationData.profitCount;
					// A step of at least 1 keeps a small target from stalling. Targets are 50..299
					// here, so the step is 1 to 5, e.g. 299/50 = 5.
					if(animationData.profit/50<1)animationData.profitCount+=1;
					else {
						animationData.profitCount += animationData.profit/50;
					}
					
					animationData.profitView.setLayoutParams(profitViewlayoutParam);
					isProfitAnimation = true;
				}
				if(animationData.turnover>animationData.turnoverCount){
					ViewGroup.LayoutParams  turnoverViewlayoutParam = animationData.turnoverView.getLayoutParams();
					turnoverViewlayoutParam.height = animationData.turnoverCount;
					if(animationData.turnover/50 < 1){
						animationData.turnoverCount += 1;
					}
					else
					{
						animationData.turnoverCount += animationData.turnover/50;
					}
					
					animationData.turnoverView.setLayoutParams(turnoverViewlayoutParam);
					isVurnoverAnimation = true;
				} 
			}
			// Reschedules only while some bar of some month is still growing.
			if(isVurnoverAnimation || isProfitAnimation)
			{
				animationHandler.sendEmptyMessageDelayed(0,20);
			}
		}
	}; 
	boolean isProfitAnimation;
	boolean isVurnoverAnimation; 
	public void init(){
		LinearLayout monthValueLayout = (LinearLayout)findViewById(R.id.monthValueLayout);
		Random r = new Random();
		// Twelve month columns with random heights from nextInt(250)+50, that is 50 to 299.
		for(int i= 1;i<=12;i++){
			View view = ViewTool.inflateLayoutPixels(this,R.layout.item_profit_report, width, height);			
			AnimationData animationData = new AnimationData();
			animationData.profitView = view.findViewById(R.id.profitView);
			animationData.turnoverView = view.findViewById(R.id.turnoverView);
			animationData.profit = r.nextInt(250)+50;
			animationData.turnover = r.nextInt(250)+50;
			System.out.println("profit:"+animationData.profit+",turnover:"+animationData.turnover);
			monthValueLayout.addView(view);	
			viewList.add(animationData);
		}
		animationHandler.sendEmptyMessageDelayed(0,20);		
	}

	public void onClickFiltrate(View view) {
	}

	@Override
	public void onGoBackClick(View view) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	
	public void operationReportOnClick(View view){
		Intent it = new Intent(ActivityOperationReportProfit.this,ActivityOperationReport.class);
		startActivity(it);
		finish();
	}
}
