/*
 * TextView that counts up from 0 to a target, showing the count as text while a filled pie slice
 * grows with it. Each onDraw queues a Handler message while the count is unfinished or not yet
 * shown; each message sets the text, raises the count by one and redraws. When the count reaches
 * size1, the message calls onStop. init sets the target and restarts; a touch restarts toward the
 * same target and calls onStart.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ViewBigPieChart extends TextView {

	private OnBeginListener onBeginListener;

	public ViewBigPieChart(Context context) {
		super(context);
	}

	public ViewBigPieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewBigPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private int size1 = 0;
	private Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setText(sizeP + "");
			if (sizeP < size1) {
				sizeP++;
				invalidate();
			} else {
				if (onBeginListener != null)
					onBeginListener.onStop(ViewBigPieChart.this);
			}
		}

	};
	/**
	 * Current count; a count of 100 is a full circle.
	 */
	int sizeP = 58;

	public void init(int size) {
		sizeP = 0;
		size1 = size;
		setGravity(Gravity.CENTER);
		// the next frame starts the count
		invalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Both sides use the width, so the slice fills a width-by-width square from the top-left
		// corner.
		RectF rectF = new RectF(getWidth()-getWidth(), getWidth()-getWidth(), getWidth(),
				getWidth());
		Paint p2 = new Paint();
		p2.setAntiAlias(true);//抗锯齿
		p2.setStyle(Paint.Style.FILL_AND_STROKE);
		p2.setColor(0xffff9f8c);
		
		// 3.6 degrees per count from the 3 o'clock direction: a count of 25 sweeps 90 degrees.
		canvas.drawArc(rectF, 0, (int) (3.6 * sizeP), true, p2);
		canvas.save();
		canvas.restore();
			
		// a frame schedules the next animation step while the count runs or its last value is not
		// shown yet; once the text shows the final count, redraws schedule nothing
		if (sizeP < size1 || !getText().toString().equals(sizeP + ""))
			h.sendEmptyMessageDelayed(0, 10);	
		super.onDraw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (onBeginListener != null)
				onBeginListener.onStart(ViewBigPieChart.this);

			sizeP = 0;
			// Restarts from 0 toward the size1 last given to init.
			h.sendEmptyMessageDelayed(0, 20);
		}
		return super.onTouchEvent(event);
	}

	public void setOnBeginListener(OnBeginListener onBeginListener) {
		this.onBeginListener = onBeginListener;
	}

	public interface OnBeginListener {
		public void onStart(View view);

		public void onStop(View view);
	}
}
