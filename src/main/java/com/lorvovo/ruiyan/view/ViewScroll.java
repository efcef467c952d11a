/*
 * A ScrollView that decides per gesture whether a drag belongs to it or to its children. On
 * touch-down it resets its state and records the start point. Moves are then compared against the
 * system touch slop until one axis wins: a horizontal drag is never intercepted, so children such
 * as horizontal scrollers keep it, and a vertical drag is intercepted so that the ScrollView
 * scrolls. Up or cancel resets the state for the next gesture. init reads the density, the slop
 * and the fling limits from the platform.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ViewScroll extends ScrollView {

	private static final int SNAP_VELOCITY_DIP_PER_SECOND = 600;
	private static final int ANIMATION_SCREEN_SET_DURATION_MILLIS = 500;
	private static final int VELOCITY_UNIT_PIXELS_PER_SECOND = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;
	private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
	private static final int FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE = 4;

	private int mCurrentScreen;
	private int mNextScreen = INVALID_SCREEN;
	private Scroller mScroller;

	private boolean mFirstLayout = true;
	private float mLastMotionX;
	private float mLastMotionY;

	private int mTouchState = TOUCH_STATE_REST;

	private int mTouchSlop;
	private int mMaximumVelocity;
	private int mDensityAdjustedSnapVelocity;
	private int mLastSeenLayoutWidth = -1;
	private VelocityTracker mVelocityTracker;

	public ViewScroll(Context context) {
		super(context);
		init();
	}

	public ViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// If anything here throws, the trace is printed and the fields keep their defaults; a slop
		// of 0 then lets any movement at all decide the direction.
		try {
			mScroller = new Scroller(getContext());

			final DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);

			windowManager.getDefaultDisplay().getMetrics(metrics);
			// The snap speed is scaled by screen density; at density 2.0 it becomes 1200 px per
			// second.
			mDensityAdjustedSnapVelocity = (int) (metrics.density * SNAP_VELOCITY_DIP_PER_SECOND);
			final ViewConfiguration configuration = ViewConfiguration
					.get(getContext());

			mTouchSlop = configuration.getScaledTouchSlop();
			mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// ScrollView notes the pointer and its Y here, for a drag taken over later
			super.onInterceptTouchEvent(ev);
			// Each gesture starts undecided, so the lock from the previous gesture does not carry
			// over.
			mTouchState = TOUCH_STATE_REST;
			mLastMotionY = ev.getY();
			mLastMotionX = ev.getX();
			intercept = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once an axis is locked, every later move in the same gesture gets the same answer
			// without measuring again.
			if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
				// Scroll horizontally
				intercept = false;
				break;
			} else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
				// Scroll vertically
				intercept = true;
				break;
			}
			float x = ev.getX();
			// The distances are measured from the touch-down point until one axis passes the slop,
			// because the last-motion coordinates move only after that.
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			boolean xMoved = xDiff > mTouchSlop;
			float y = ev.getY();
			final int yDiff = (int) Math.abs(y - mLastMotionY);
			boolean yMoved = yDiff > mTouchSlop;
			if (xMoved) {
				// Scroll if the user moved far enough along the X axis
				if (xDiff >= yDiff) {
					mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
				}
				mLastMotionX = x;
			}
			if (yMoved) {
				// Scroll if the user moved far enough along the Y axis
				if (yDiff > xDiff) {
					// The move that sets this state still returns false; interception begins on
					// the next move, and from then on the ScrollView's own onTouchEvent scrolls.
					mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
				}
				mLastMotionY = y;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Releasing or cancelling clears the lock, so the next touch-down starts undecided.
			mTouchState = TOUCH_STATE_REST;
			intercept = false;
			break;
		}
		Log.i("MultiScroll-->", intercept+"");
		return intercept;
	}

}
