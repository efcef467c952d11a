/*
 * Vertical bar for a bar chart. Its measured height is set by init as height times scale, and its
 * width is whatever width the parent offers. On its first layout it slides up from below over 3
 * seconds and then calls onStop on the registered OnBeginListener, which is how ViewRectLayout
 * learns when to reveal its percentage label.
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

public class ViewRectChart extends LinearLayout {

	int color = 0xfffedbdb;
	int mWidth;
	Canvas canvas;
	int height = 188;
	boolean isDone;
	float scale;

	public ViewRectChart(Context context) {
		super(context);
	}

	public ViewRectChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this XML constructor sets the pale background colour.
		setBackgroundColor(color);
	}

	public void init(int height, float scale) {
		this.height = height;
		this.scale = scale;
		// The result overwrites the raw value assigned two lines above; with rate 40 and scale 2.0
		// the bar is 80 px tall.
		this.height = (int) (height * scale);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored, so the bar's height is always the value computed in init.
		setMeasuredDimension(mWidth, height);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// isDone makes the rise play once per instance, even though layout runs many times.
		if (!isDone) {
			// The Y offset starts at the bar's full height, so the bar rises from below its final
			// place.
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					height, 0.0f);
			animation.setFillAfter(false);
			animation.setFillBefore(true);
			animation.setDuration(3000);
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
					// The listener field is read only when the animation ends, so a listener set
					// at any point before then still receives onStop.
					if (onBeginListener != null) {
						onBeginListener.onStop(ViewRectChart.this);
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
