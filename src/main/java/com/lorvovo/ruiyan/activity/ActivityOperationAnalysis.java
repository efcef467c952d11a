/*
 * Operation-analysis hub. It draws the business rating score in a pie chart with a rotating ring
 * and links to the ranking, diagnosis, inventory, customer and report screens. onCreate draws the
 * chart with score still 0. onCreateServlet requests ActionOperatingRatings for the current org
 * and merchant; on success it stores total in score and calls init again to redraw. Inherits the
 * navigation clicks and the two-press exit. Unlike those navigation clicks, the links here do not
 * finish this screen, so back returns to it.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lorvovo.ruiyan.json.entiy.OperatingRatingsListData;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.ViewBigPieChart;
import com.lorvovo.ruiyanadviser.R;
import com.quamevo.androidservlet.upload.ActionRequestHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivityOperationAnalysis extends ActivityNavigation {
	/** 经营评分, from ActionOperatingRatings */
	int score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ViewTool.inflateLayoutPixels(this,												
				R.layout.layout_operation_analysis, width, height));

		// This first draw uses the default score of 0, before any reply has arrived.
		init();

	}

	@Override
	public void onCreateServlet() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", app.orgId);
		params.put("merchantId", app.merchantId);
		actionRequestHandler.doRequest("servlet:ActionOperatingRatings", params, new ActionRequestHandler.ActionResponseHandler() {
			@Override
			public void onResponse(String response) {
				OperatingRatingsListData listData = JsonUtil.getInstance().fromJson(response, OperatingRatingsListData.class);
				if (listData.isSuccess()) {
					score = listData.total;
					// Redraws the chart with the score just received.
					init();
				} else {
					mdialog.showToast(listData.getErrMsg());
				}
			}
		});
	}
	
	/**
	 * May run more than once. Each call re-initialises the chart with the current score, replaces
	 * its listener and restarts the rotation. The listener clears the ring's animation when the
	 * chart stops and restarts it when the chart starts.
	 */
	public void init(){
		ViewBigPieChart viewBigPieChart = (ViewBigPieChart)findViewById(R.id.viewBigPieChart);
		viewBigPieChart.init(score);//设置加载动画
		viewBigPieChart.setOnBeginListener(new ViewBigPieChart.OnBeginListener() {
			
			@Override//添加动画监听
			public void onStop(View view) {
				findViewById(R.id.operation_analysis_circle).clearAnimation();
			}
			@Override
			public void onStart(View view) {
				findViewById(R.id.operation_analysis_circle).clearAnimation();
				// The animation is cleared first, so the ring restarts its rotation rather than
				// stacking on the running one.
				findViewById(R.id.operation_analysis_circle).startAnimation(AnimationUtils.loadAnimation(ActivityOperationAnalysis.this,R.anim.rotate));
			}
		});
		findViewById(R.id.operation_analysis_circle).startAnimation(AnimationUtils.loadAnimation(this,R.anim.rotate));
	}

	public void onClickRankingList(View v) {
		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityRankingList.class);
			startActivity(i);
			// Slides the new screen in from the left, with the same transition as the other report
			// links.
			overridePendingTransition(R.anim.leftin, R.anim.leftout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickDiagnoseReport(View v) {

		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityDiagnoseReport.class);
			startActivity(i);
			overridePendingTransition(R.anim.leftin, R.anim.leftout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickInventory(View v) {
		try {
			intentTo(ActivityInventory.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickCustom(View v) {
		try {
			intentTo(ActivityCustomAnalyze.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onClickOperationReport(View v) {
		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityOperationReport.class);
			startActivity(i);
			overridePendingTransition(R.anim.leftin, R.anim.leftout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
