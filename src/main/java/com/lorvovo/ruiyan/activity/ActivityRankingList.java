/*
 * Menu screen for the rankings: it inflates the ranking list layout at the base activity's width
 * and height, and each public click handler opens one of six ranking screens with the same leftin
 * and leftout transition.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityRankingList extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_ranking_list, width, height);
		setContentView(view);
	}

	/**
	 * Each handler takes a View so that a layout onClick attribute can name it, and builds an
	 * explicit Intent that names the target class against the application context.
	 */
	public void onClickRankingProject(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				ActivityRankingProject.class);
		startActivity(intent);
		// overridePendingTransition has to follow startActivity directly to apply to this launch;
		// called anywhere else, the default animation plays instead.
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}

	public void onClickRankingProduct(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityRankingProduct.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
	public void onClickRankingCounselor(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityRankingCounselor.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
	public void onClickRankingCosmetologist(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityRankingCosmetologist.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
	public void onClickRankingStore(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityRankingStore.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
	public void onClickRankingCustomer(View view) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ActivityRankingCustomer.class);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
