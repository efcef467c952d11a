/*
 * Filter screen with two tabs, leftLayout and rightLayout. Whether an option is selected is
 * recorded only in its title's text colour: 0xFFFF5A3A means selected and 0xFF333333 means not.
 * Level and period are single choices that remember the last tapped title, while tags in
 * rightLayout toggle independently. onClickFinish reads these colours and fields back and returns
 * them with RESULT_OK.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityRankingFiltrate extends ActivityBase{

	private TextView filtrateLeftTextView;
	private View filtrateLeftView;
	private TextView filtrateRightTextView;
	private View filtrateRightView;
	private View leftLayout;
	private View rightLayout;
	/**
	 * The title of the chosen period or level option; each stays null until an option of that kind
	 * is tapped.
	 */
	private TextView oldDateSearchTitle;
	private TextView oldLevelSearchTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ViewTool.inflateLayoutPixels(this, R.layout.layout_ranking_filtrate, width, height));
		init();
	}
	
	public void init(){
		filtrateLeftTextView=(TextView) findViewById(R.id.filtrateLeftTextView);
		filtrateLeftView=findViewById(R.id.filtrateLeftView);
		filtrateRightTextView=(TextView) findViewById(R.id.filtrateRightTextView);
		filtrateRightView=findViewById(R.id.filtrateRightView);
		leftLayout=findViewById(R.id.leftLayout);
		rightLayout=findViewById(R.id.rightLayout);
	}
	
	/**
	 * Switches to the left tab by highlighting its title, showing its indicator and content, and
	 * hiding those of the right tab.
	 */
	public void onClickLeftLayout(View view){
		filtrateLeftTextView.setTextColor(0xFFFF5A3A);
		filtrateRightTextView.setTextColor(0xFF333333);
		filtrateLeftView.setVisibility(View.VISIBLE);
		filtrateRightView.setVisibility(View.GONE);
		leftLayout.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.GONE);
	}
	
	public void onClickRightLayout(View view){
		filtrateRightTextView.setTextColor(0xFFFF5A3A);
		filtrateLeftTextView.setTextColor(0xFF333333);
		filtrateRightView.setVisibility(View.VISIBLE);
		filtrateLeftView.setVisibility(View.GONE);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Hands the choice back to the customer ranking: the level's code ("" for none), the chosen tags
	 * (comma separated) and the period's code (当月 for none).
	 */
	public void onClickFinish(View view){
		Intent result = new Intent();
		result.putExtra("level", null == oldLevelSearchTitle ? ""
				: PageIntentParams.map_search_level.get(oldLevelSearchTitle.getText().toString()));
		StringBuilder tags = new StringBuilder();
		// Tags are collected from the direct children of rightLayout, and each child must contain
		// a searchTitle TextView. Example: with children A, B and C where A and C are highlighted,
		// the result is "A,C".
		ViewGroup tagLayout = (ViewGroup) rightLayout;
		for (int i = 0; i < tagLayout.getChildCount(); i++) {
			TextView tagTextView = (TextView) tagLayout.getChildAt(i).findViewById(R.id.searchTitle);
			if (0xFFFF5A3A == tagTextView.getTextColors().getDefaultColor()) {
				// A comma goes in only before the second and later tags, so there is no leading
				// separator.
				tags.append(tags.length() == 0 ? "" : ",").append(tagTextView.getText());
			}
		}
		result.putExtra("tag", tags.toString());
		result.putExtra("date", null == oldDateSearchTitle ? "0"
				: PageIntentParams.map_search_data.get(oldDateSearchTitle.getText().toString()));
		setResult(RESULT_OK, result);
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	
	@Override
	public void onGoBackClick(View v) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	public void onClickLevel(View view){
		// Single choice: the previous level's title is turned back to grey before the tapped one
		// is highlighted.
		if(null!=oldLevelSearchTitle){
			oldLevelSearchTitle.setTextColor(0xFF333333);
		}
		oldLevelSearchTitle=(TextView) view.findViewById(R.id.searchTitle);
		oldLevelSearchTitle.setTextColor(0xFFFF5A3A);
	}
	public void onClickTag(View view){
		TextView tagTextView=(TextView) view.findViewById(R.id.searchTitle);
		// Each tap flips the tag between highlighted and grey, and that colour is what
		// onClickFinish later reads.
		if(0xFFFF5A3A==tagTextView.getTextColors().getDefaultColor()){
			tagTextView.setTextColor(0xFF333333);
		}else{
			tagTextView.setTextColor(0xFFFF5A3A);
		}
	}
	public void onClickDate(View view){
		// Works like onClickLevel: only one period title is highlighted at a time.
		if(null!=oldDateSearchTitle){
			oldDateSearchTitle.setTextColor(0xFF333333);
		}
		oldDateSearchTitle=(TextView) view.findViewById(R.id.searchTitle);
		oldDateSearchTitle.setTextColor(0xFFFF5A3A);
	}
}
