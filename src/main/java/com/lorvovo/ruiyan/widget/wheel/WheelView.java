/*
 * Vertical picker that draws adapter item views itself, with the current item centred between two
 * lines. Touch moves go to moveBy, which shifts a pixel offset and switches the current item
 * whenever a row passes half its height. On release, a Scroller fling keeps feeding moveBy from
 * computeScroll. Once the fling ends, a short scroll cancels the leftover offset so a row lines up
 * in the middle. The row height and the item views are cached, and both caches are cleared when
 * the adapter or the size changes.
 */
package com.lorvovo.ruiyan.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows from the adapter with the current item in the middle
 * (between two lines). Dragging or flinging moves the rows; when it stops, the nearest row snaps
 * to the middle. Every change of the current item is reported to the changing listeners.
 * The item views are not children: the wheel measures and draws them itself (parent is null).
 */
public class WheelView extends View
{
	private WheelViewAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * Built lazily, one slot per adapter item. It is cleared on a new adapter or a size change.
	 */
	private View[] itemViews; // 已取过的 item view
	private int itemHeight;
	/**
	 * A positive offset moves the rows down, toward earlier items.
	 */
	private int offset; // 拖动中当前项离中间的像素偏移
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private Scroller scroller;
	/**
	 * The Scroller's last Y, so that only the change since the previous frame is passed to moveBy.
	 */
	private int lastScrollY;
	private VelocityTracker velocity;
	private float lastY;
	private boolean touching;
	private Paint linePaint = new Paint();

	public WheelView(Context context)
	{
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count)
	{
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(WheelViewAdapter adapter)
	{
		this.adapter = adapter;
		// Clearing these caches makes the next measure and draw ask the new adapter for its views
		// and row height.
		itemViews = null;
		itemHeight = 0;
		offset = 0;
		scroller.forceFinished(true);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/** Does nothing for an empty adapter; the index is clamped to the items. */
	public void setCurrentItem(int index)
	{
		int count = getCount();
		if (count == 0)
		{
			return;
		}
		scroller.forceFinished(true);
		offset = 0;
		// Clamped to the adapter's range, e.g. index 9 with 5 items selects item 4.
		changeCurrent(Math.max(0, Math.min(index, count - 1)));
		invalidate();
	}

	private int getCount()
	{
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrent(int index)
	{
		// Listeners hear only real changes, each with the old and new index.
		if (index == currentItem)
		{
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : changingListeners)
		{
			l.onChanged(this, old, index);
		}
	}

	// 行高取第一项的高度，没有数据时用 40dp
	private int getItemHeight()
	{
		// Item 0 is measured without limits and its height becomes the height of every row. The
		// 40dp fallback is not cached, so a later adapter with items still gets measured.
		if (itemHeight == 0 && getCount() > 0)
		{
			View v = adapter.getItem(0, null, null);
			int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			v.measure(spec, spec);
			itemHeight = v.getMeasuredHeight();
		}
		return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
	}

	private View getItemView(int index)
	{
		if (itemViews == null)
		{
			itemViews = new View[getCount()];
		}
		View v = itemViews[index];
		if (v == null)
		{
			v = adapter.getItem(index, null, null);
			// Each view is sized to the wheel's width and one row height, and laid out at the
			// origin because onDraw moves the canvas for each row.
			v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
			v.layout(0, 0, getWidth(), getItemHeight());
			itemViews[index] = v;
		}
		return v;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		itemViews = null; // views are laid out for the old width
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int h = getItemHeight();
		// The top of the middle row, which places the current item in the vertical centre.
		int top = (getHeight() - h) / 2;
		int count = getCount();
		// One row more than half on each side, e.g. 7 rows for 5 visible, so rows sliding in at
		// the edges during a drag are already drawn.
		int half = visibleItems / 2 + 1;
		for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < count; i++)
		{
			canvas.save();
			canvas.translate(0, top + (i - currentItem) * h + offset);
			getItemView(i).draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
	}

	// 移动 dy 像素，越过半行就换当前项，两端不能再拖
	private void moveBy(int dy)
	{
		int h = getItemHeight();
		int count = getCount();
		int index = currentItem;
		offset += dy;
		// Example with h 40: offset 0 plus dy 25 gives 25, which is past 20, so the current item
		// becomes the previous one and the offset becomes -15.
		while (offset > h / 2 && index > 0)
		{
			index--;
			offset -= h;
		}
		while (offset < -h / 2 && index < count - 1)
		{
			index++;
			offset += h;
		}
		// At either end the wheel cannot be pulled further: the offset is reset and any fling
		// stops.
		if (index == 0 && offset > 0 || index == count - 1 && offset < 0)
		{
			offset = 0;
			scroller.forceFinished(true);
		}
		changeCurrent(index);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// With no items the events are still consumed, but nothing moves.
		if (getCount() == 0)
		{
			return true;
		}
		if (velocity == null)
		{
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(e);
		switch (e.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			touching = true;
			scroller.forceFinished(true);
			lastY = e.getY();
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (e.getY() - lastY);
			// Adding the truncated dy instead of taking the raw Y keeps the fractional rest, so
			// slow drags of under a pixel per event still add up.
			lastY += dy;
			moveBy(dy);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			velocity.computeCurrentVelocity(1000);
			lastScrollY = 0;
			// The bounds are wide enough not to limit the fling. moveBy stops it at the ends of
			// the list instead.
			scroller.fling(0, 0, 0, (int) velocity.getYVelocity(), 0, 0, -100000, 100000);
			velocity.recycle();
			velocity = null;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			int y = scroller.getCurrY();
			// Each frame passes only the distance moved since the last one.
			moveBy(y - lastScrollY);
			lastScrollY = y;
		}
		else if (!touching && offset != 0)
		{
			// 停下后把最近的一项对到中间
			lastScrollY = 0;
			// Scrolls by minus the leftover offset over 200ms, which brings it back to 0 through
			// moveBy. lastScrollY was reset because this scroll starts at 0.
			scroller.startScroll(0, 0, 0, -offset, 200);
			invalidate();
		}
	}
}
