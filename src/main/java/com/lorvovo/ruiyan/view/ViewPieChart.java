/*
 * Animated ring progress indicator drawn on a TextView. init sets the target percentage and the
 * colour, and onDraw paints a grey track ring plus two progress arcs whose sweep follows sizeP.
 * Each draw posts a delayed message to h, which shows sizeP as "N%", moves it one point toward
 * size1 and invalidates, so drawing and the handler drive each other until the target is reached.
 * A touch-down resets the count and replays the animation.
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
import android.widget.TextView;

public class ViewPieChart extends TextView {

	private int size1 = 0;
	private int color;
	/**
	 * Each message writes the current value, then adds 1 and redraws while sizeP is below size1; a
	 * target of 75 takes 75 steps, each posted 10 ms after a draw.
	 */
	private Handler h = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			setText(sizeP+"%");
			if(sizeP<size1){
				sizeP++;
				invalidate();
			}
		}
		
	};

	public ViewPieChart(Context context) {
		super(context);
	}

	public ViewPieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int size, int color) {
		sizeP = 0;
		size1 = size;
		this.color = color;
		setTextColor(color);
		setGravity(Gravity.CENTER);
	}

	int sizeP = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.STROKE);// 设置空心
		p.setColor(0xffd3d3d3);
		// Sizes come from the width alone: for width 200 the stroke is 20 and the track is centred
		// at (100,100) with radius 80, and oval2 spans 20 to 180, so the arc lies on that same
		// circle.
		p.setStrokeWidth(getWidth()/10); 
		canvas.drawCircle(getWidth()/2, getWidth()/2, getWidth()/2-getWidth()/10, p);
		
		// 定义的圆弧的形状和大小的界限
		RectF oval2 = new RectF(getWidth()/10, getWidth()/10, getWidth()-getWidth()/10, getWidth()-getWidth()/10);

		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		p1.setStyle(Paint.Style.STROKE);// 设置空心
		p1.setColor(color);
		p1.setStrokeWidth(getWidth()/10);

		// 根据进度画圆弧
		canvas.drawArc(oval2, 0, (int) (sizeP * 3.6), false, p1);
		
		RectF rectF = new RectF(getWidth()/5, getWidth()/5, getWidth()-getWidth()/5, getWidth()-getWidth()/5);
		Paint p2 = new Paint();
		p2.setAntiAlias(true);
		p2.setStyle(Paint.Style.STROKE);// 设置空心
		p2.setColor(color);
		p2.setStrokeWidth(getWidth()/50);
		canvas.drawArc(rectF, 0, (int) (sizeP * 3.6), false, p2);

		canvas.save();
		canvas.restore();
		// This delayed message is what keeps the animation going: the handler redraws, and the
		// redraw posts the next message.
		h.sendEmptyMessageDelayed(0, 10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			sizeP = 0;
			h.sendEmptyMessageDelayed(0, 20);
		}
		return super.onTouchEvent(event);
	}
}
