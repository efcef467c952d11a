package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterDailyPlanLayout;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/***
 * 日常计划
 * 
 */
public class ActivityDailyPlanList extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mainView = (ViewGroup) ViewTool.inflateLayoutPixels(this,
				R.layout.layout_daily_plan_list, this.width, this.height);
		setContentView(mainView);
		init();
	}

	@Override
	public void onGoBackClick(View view) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

	/**
	 * Every row opens the same details screen with no extras, so the details screen's "value"
	 * extra is null when started from here.
	 */
	public void init() {
		ListView dailyPlanListView = (ListView) findViewById(R.id.dailyPlanListView);
		dailyPlanListView.setAdapter(new AdapterDailyPlanLayout(this));
		dailyPlanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ActivityDailyPlanDetailsList.class);
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.leftout);
			}
		});
	}

}
