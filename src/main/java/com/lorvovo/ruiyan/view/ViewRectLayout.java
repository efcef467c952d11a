/*
 * Compound row for one vertical chart bar. The three-argument constructor inflates
 * layout_viewrect, puts the title and a hidden "rate%" label into it and adds it as a child. On
 * each measure the row feeds rate and a scale taken from its own height into the ViewRectChart,
 * and when that bar's rise ends, the label appears with a popup background.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyanadviser.R;

public class ViewRectLayout extends LinearLayout {

	View view;
	ViewRectChart view_rect;
	TextView tv_title;
	TextView tv_icon;
	LinearLayout ll_rate;
	String title;
	int rate;
	Context con;

	public ViewRectLayout(Context context, String title, int rate) {
		super(context);
		con = context;
		view = LayoutInflater.from(con).inflate(R.layout.layout_viewrect, null);
		this.title = title;
		this.rate = rate;
		init(title, rate);
		addView(view);
	}
	
	public ViewRectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The bar's height is set before super.onMeasure measures the children: a 300 px row gives
		// scale 2.0, so rate 40 becomes an 80 px bar.
		view_rect.init(rate, mHeight/150.f);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void init(String title, int rate) {
		ll_rate = (LinearLayout) view.findViewById(R.id.ll_title);
		tv_icon = (TextView) view.findViewById(R.id.tv_rate);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		view_rect = (ViewRectChart) view.findViewById(R.id.view);
		tv_title.setText(title);
		tv_icon.setText(rate + "%");
		// The label stays hidden until the bar's animation ends and onStop shows it.
		tv_icon.setVisibility(View.INVISIBLE);
		view_rect.setOnBeginListener(new ViewRectChart.OnBeginListener() {

			@Override
			public void onStop(View v) {
				tv_icon.setVisibility(View.VISIBLE);
				ll_rate.setBackgroundResource(R.drawable.icon_pop);
			}
			
			@Override
			public void onStart(View v) {
				
			}
		});
	}

}
