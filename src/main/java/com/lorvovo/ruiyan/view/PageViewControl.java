/*
 * Shows a row of page dots that screenChange rebuilds: a white dot for the current page and gray
 * ones for the rest.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvovo.ruiyanadviser.R;

public class PageViewControl extends LinearLayout {
	private Context context;
	
	public PageViewControl(Context context) {
		super(context);
		this.context = context;
	}
	
	public PageViewControl(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}
	
	//切换界面小点
	public void screenChange(int currentTab,int totalTab){
		removeAllViews();
		// All dots share these params with a 20 px left margin; a currentTab outside 0..totalTab-1
		// leaves every dot gray.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, 0, 0, 0);
		for (int i = 0; i < totalTab; i++) {
			 ImageView iv=new ImageView(context);
			 if(i == currentTab){
				 iv.setImageResource(R.drawable.point_white);
				 iv.setLayoutParams(lp);
			 }
			 else{
				 iv.setImageResource(R.drawable.point_gray);
				 iv.setLayoutParams(lp);
			 }
			 addView(iv);
		}
	}
}
