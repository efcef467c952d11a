/*
 * An empty comment screen: it only inflates layout_comment, and both click handlers close the
 * activity with the same right-slide transition.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityComment extends ActivityBase{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this, R.layout.layout_comment,width, height);
		setContentView(view);
		init();
	}
	
	/**
	 * Has no setup; onCreate calls it after setContentView, so view lookups added here would find
	 * the layout.
	 */
	public void init(){
		
	}
	/**
	 * 返回键
	 */
	public void onClickFinish(View v){
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	 /**
     * 返回键的处理
     */
    public void onGoBackClick(View v) {
      	finish();
      	overridePendingTransition(R.anim.rightin, R.anim.rightout);
      }

}
