/*
 * Draws its image clipped to a rectangle with rounded corners. The clip is rebuilt from the view's
 * current size on each draw, so the corners stay correct after a resize.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (6dp).
 */
public class RoundAngleImageView extends ImageView
{
	private float radius;
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundAngleImageView(Context context)
	{
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Six density-independent pixels turned into pixels, e.g. 12px at density 2.
		radius = 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The rectangle covers the whole view, so content outside the rounded outline is cut away.
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Save and restore limit the clip to the image drawing only.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
