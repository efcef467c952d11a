/*
 * Same tappable vertical search list as ViewSearchLayout, but each item is inflated from
 * list_item_search_px against the screen size held in ActivityBase.width and ActivityBase.height
 * instead of a fixed reference size. init adds one item per title and highlights the first. A
 * click moves the highlight from the old title to the clicked one, then reports the view and its
 * index to the listener.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ViewSearchLayoutPx extends LinearLayout {

	private TextView oldTextView;

	public ViewSearchLayoutPx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSearchLayoutPx(Context context) {
		super(context);
	}

	public void init(String[] title) {
		// A null or empty array returns before any items, orientation or layout params are set.
		if(title==null||title.length<=0){
			return;
		}
		for (int i = 0; i < title.length; i++) {
			View viewItem = ViewTool.inflateLayoutPixels(getContext(), R.layout.list_item_search_px, ActivityBase.width, ActivityBase.height);
			TextView textView = (TextView) viewItem.findViewById(R.id.searchTitle);
			if (i == 0) {
				// Tracks the one highlighted title; each click resets it to black before
				// highlighting the clicked item.
				oldTextView = textView;
				oldTextView.setTextColor(0xFFFF5A3A);
			}
			viewItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setText(title[i]);
			// The stored index is unboxed in onClick and passed on as the position.
			viewItem.setTag(i);
			viewItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					oldTextView.setTextColor(0xFF000000);
					oldTextView = (TextView) v.findViewById(R.id.searchTitle);
					oldTextView.setTextColor(0xFFFF5A3A);
					// Without a listener a click still moves the highlight, but nothing else is
					// notified.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, (Integer) v.getTag());
					}
				}
			});

			// Repeated calls to init append more items rather than replacing the existing ones.
			this.addView(viewItem);
		}
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private OnItemClickListener onItemClickListener;

	 public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		 this.onItemClickListener = onItemClickListener;
	 }

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
