/*
 * Scales layouts written in design pixels to the real screen. The width and height ratios are
 * applied to sizes, margins and padding, and the smaller ratio to text size. A weak set of already
 * scaled views stops a second pass from shrinking or growing them again.
 */
package com.lorvovo.ruiyan.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 按设计稿像素(如 1080x1920)写的布局, 缩放到当前屏幕
 */
public class ViewTool {

	/** 已缩放过的 View, 不再重复缩放 */
	private static Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

	public static ViewGroup inflateLayoutPixels(Context context, int layoutId, int width, int height) {
		// Inflated with no parent, so the root has no layout params from the XML, and only its
		// padding and text size are scaled.
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
		initPixels(view, width, height);
		return view;
	}

	/**
	 * 缩放 view 及其子 View 的宽高、边距、内边距和字号
	 */
	public static void initPixels(View view, int width, int height) {
		DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
		// Example: on a 720-wide screen with width 1080, sx is about 0.667, so a 300 px width
		// becomes 200.
		scale(view, (float) dm.widthPixels / width, (float) dm.heightPixels / height);
	}

	private static void scale(View view, float sx, float sy) {
		// add returns false for a view already scaled, but its children are still visited, so
		// children added later get scaled.
		if (scaled.add(view)) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null) {
				// Only positive sizes are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
				// kept.
				if (lp.width > 0) {
					lp.width = (int) (lp.width * sx);
				}
				if (lp.height > 0) {
					lp.height = (int) (lp.height * sy);
				}
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
					mlp.setMargins((int) (mlp.leftMargin * sx), (int) (mlp.topMargin * sy),
							(int) (mlp.rightMargin * sx), (int) (mlp.bottomMargin * sy));
				}
			}
			view.setPadding((int) (view.getPaddingLeft() * sx), (int) (view.getPaddingTop() * sy),
					(int) (view.getPaddingRight() * sx), (int) (view.getPaddingBottom() * sy));
			if (view instanceof TextView) {
				TextView tv = (TextView) view;
				// getTextSize is in px, and the smaller ratio keeps text within both scaled
				// directions.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * Math.min(sx, sy));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scale(group.getChildAt(i), sx, sy);
			}
		}
	}

	/**
	 * 是否横屏
	 */
	public static boolean isScreenChange(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
