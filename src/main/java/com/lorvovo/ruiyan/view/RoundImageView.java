/*
 * Draws its image clipped to a circle centred in the view, then optionally strokes a white ring
 * over the edge. The ring is drawn after the clip is removed, so it is never cut by the circle.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Circular ImageView (avatars). By default a thin white ring is drawn just inside the edge;
 * setNeedInside(false) draws the picture without it.
 */
public class RoundImageView extends ImageView
{
	private boolean needInside = true;
	private Path path = new Path();
	private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context)
	{
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		ringPaint.setColor(Color.WHITE);
		ringPaint.setStyle(Paint.Style.STROKE);
		// The ring is two density-independent pixels wide, e.g. 4px at density 2.
		ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	/** 是否画内圈白边 */
	public void setNeedInside(boolean needInside)
	{
		this.needInside = needInside;
		// Redraws so the change shows at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half of the shorter side, so a non-square view still gets a full circle centred in it.
		float r = Math.min(cx, cy);
		path.reset();
		path.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (needInside)
		{
			// Pulling the radius in by half the stroke keeps the whole stroke inside the circle: a
			// 100px view at density 2 gives r 50 and a ring at 48 that spans 46 to 50.
			canvas.drawCircle(cx, cy, r - ringPaint.getStrokeWidth() / 2, ringPaint);
		}
	}
}
