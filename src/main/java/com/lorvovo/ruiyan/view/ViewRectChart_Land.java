/*
 * Horizontal bar for a chart whose length is a fraction of two thirds of the parent's width, given
 * by point over point_title in a LandRate. After its first layout it slides in from the left,
 * taking longer the fuller it is, and then calls onStop on the registered OnBeginListener.
 * ViewRectLayout_Land calls init on each measure pass, so the bar length follows the parent's
 * width.
 */
package com.lorvovo.ruiyan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class ViewRectChart_Land extends LinearLayout {

	int color = 0xfffedbdb;
	Canvas canvas;
	ViewRectLayout_Land.LandRate landrate;
	int width = 188;
	int mheight;
	boolean isDone;
	float scale;

	public ViewRectChart_Land(Context context) {
		super(context);
	}

	public ViewRectChart_Land(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(color);
	}

	public void init(ViewRectLayout_Land.LandRate landrate, int mWidth) {
		this.landrate = landrate;
		int tempwidth = (int) (mWidth*2.f/3.f);
		try {
			// Multiplying before dividing keeps the fraction: width 900 gives 600, and 3 of 4
			// points gives 1800 / 4 = 450. A point_title of 0 or a null landrate throws, leaving
			// width 0.
			width = tempwidth * landrate.point/landrate.point_title;
		} catch (Exception e) {
			e.printStackTrace();
			width = 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mheight = MeasureSpec.getSize(heightMeasureSpec);
		// The width is fixed by init, and the height is taken from the parent's spec.
		setMeasuredDimension(width, mheight);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A zero width (no points, or a failed init) skips the animation entirely, so onStop is
		// never called for that bar.
		if (!isDone&&width!=0) {
			TranslateAnimation animation = new TranslateAnimation(-width,
					0.0f, 0.0f, 0.0f);
			animation.setFillAfter(false);
			animation.setFillBefore(true);
			// The duration scales with the share of points: 3 of 4 gives 750 ms, and a full score
			// gives 1000 ms.
			animation.setDuration(landrate.point*1000/landrate.point_title);
			startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (onBeginListener != null) {
						onBeginListener.onStop(ViewRectChart_Land.this);
					}
				}
			});
			isDone = true;
		}
	}

	public void setOnBeginListener(OnBeginListener onBeginListener) {
		this.onBeginListener = onBeginListener;
	}

	private OnBeginListener onBeginListener;

	public interface OnBeginListener {
		public void onStart(View v);

		public void onStop(View v);
	}
}
