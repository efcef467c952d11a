package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityRankingCustomer extends ActivityBase{

	private LinearLayout rankingTopAllLayout;
	private LinearLayout rankingTop10Layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view=(ViewGroup) ViewTool.inflateLayoutPixels(this, R.layout.layout_ranking_customer,width,height);
		setContentView(view);
		init();
	}
	
	public void init(){
		rankingTopAllLayout=(LinearLayout) findViewById(R.id.rankingTopAllLayout);
		rankingTop10Layout=(LinearLayout) findViewById(R.id.rankingTop10Layout);
		// Fills the lists with fixed counts of placeholder rows: 7 in the top-10 list and 17 in
		// the full list.
		int i=0;
		while(i<7){
			rankingTop10Layout.addView(ViewTool.inflateLayoutPixels(this, R.layout.list_item_ranking_customer_top10, width, height));
			i++;
		}
		int j=0;
		while(j<17){
			rankingTopAllLayout.addView(ViewTool.inflateLayoutPixels(this, R.layout.list_item_ranking_customer_top_all, width, height));
			j++;
		}
	}
	
	/**
	 * Opens the filter screen with a left-in animation; that screen closes with the matching
	 * right-out animation.
	 */
	public void onClickRankingFiltrate(View view){
		Intent mintent=new Intent();
		mintent.setClass(getApplicationContext(), ActivityRankingFiltrate.class);
		startActivity(mintent);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
