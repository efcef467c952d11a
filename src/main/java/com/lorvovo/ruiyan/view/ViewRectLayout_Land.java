/*
 * Compound row for one horizontal chart bar. The LandRate constructor inflates
 * layout_viewrect_land, fills in the title, the rate and the "point/point_title" labels, and adds
 * the row as a child. On every measure it passes its width to the ViewRectChart_Land, which
 * derives the bar length from the LandRate. The listener shows both labels again once the bar's
 * slide-in ends.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyanadviser.R;

public class ViewRectLayout_Land extends LinearLayout {

	View view;
	ViewRectChart_Land view_rect;
	TextView tv_title;
	TextView tv_rate;
	TextView tv_number;
	LandRate landrate;
	Context con;

	public ViewRectLayout_Land(Context context, LandRate landrate) {
		super(context);
		con = context;
		view = LayoutInflater.from(con).inflate(R.layout.layout_viewrect_land, null);
		this.landrate = landrate;
		init(landrate);
		addView(view);
	}
	
	public ViewRectLayout_Land(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Runs before super.onMeasure so that the child bar measures with a length based on the
		// current width.
		view_rect.init(landrate, width);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void init(LandRate landrate) {
		tv_rate = (TextView) view.findViewById(R.id.tv_rate);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		view_rect = (ViewRectChart_Land) view.findViewById(R.id.ll);
		tv_title.setText(landrate.title);
		try {
			// With zero points the bar never animates, so "0%" has to be shown at once here.
			if(landrate.point==0){
				tv_rate.setText("0%");
				tv_rate.setVisibility(View.VISIBLE);
			} else {
				tv_rate.setText(landrate.rate + "%");
				tv_rate.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the method returns early, leaving the number label empty and no listener
			// attached.
			tv_rate.setText("0%");
			return;
		}
		tv_number.setText(landrate.point+"/"+landrate.point_title);
		// This overrides the visibility chosen above, so on this path both labels end up visible
		// before the animation runs.
		tv_rate.setVisibility(View.VISIBLE);
		tv_number.setVisibility(View.VISIBLE);
		view_rect.setOnBeginListener(new ViewRectChart_Land.OnBeginListener() {
			
			@Override
			public void onStop(View v) {
				tv_rate.setVisibility(View.VISIBLE);
				tv_number.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onStart(View v) {
				
			}
		});
	}
	
	/**
	 * For message code 1, this posts a runnable that counts tv_number from 1 up to point over
	 * point_title, sleeping 10 ms between steps.
	 */
	Handler hd = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				post(new Runnable() {
					
					@Override
					public void run() {
						int i=0;
						while(true){
						i++;
						if(i>landrate.point)
							break;
						tv_number.setText(i+"/" +landrate.point_title);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						}
						
					}
				});
			}
		}
	};
	
	/**
	 * Data for one row: title and rate are shown as text, and point out of point_title sets both
	 * the bar's length and its animation time.
	 */
	public static class LandRate {

		public String title;
		public int rate;
		public int point;
		public int point_title;

	}
}
