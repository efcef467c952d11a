/*
 * Vertical list of tappable search options, built by init with one inflated item per title. The
 * first title starts highlighted. A click resets the previously highlighted title to black,
 * highlights the clicked one, and reports the item and its index to the OnItemClickListener. Each
 * item is inflated for an 800×1280 reference size.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ViewSearchLayout extends LinearLayout {

	private TextView oldTextView;

	public ViewSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewSearchLayout(Context context) {
		super(context);
	}

	public void init(String[] title) {
		// A null or empty array adds no items and leaves the orientation and layout params
		// untouched.
		if(title==null||title.length<=0){
			return;
		}
		for (int i = 0; i < title.length; i++) {
			View viewItem = ViewTool.inflateLayoutPixels(getContext(),
					R.layout.list_item_search, 800, 1280);
			TextView textView = (TextView) viewItem
					.findViewById(R.id.searchTitle);
			if (i == 0) {
				// oldTextView always points to the single highlighted title, so a click only has
				// to recolour two views.
				oldTextView = textView;
				oldTextView.setTextColor(0xFFFF5A3A);
			}
			viewItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setText(title[i]);
			// The tag carries the index that onClick later unboxes and passes as the position.
			viewItem.setTag(i);
			viewItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The highlight is moved before the listener is called, so the listener
					// already sees the new selection.
					oldTextView.setTextColor(0xFF000000);
					oldTextView = (TextView) v.findViewById(R.id.searchTitle);
					oldTextView.setTextColor(0xFFFF5A3A);
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, (Integer) v.getTag());
					}
				}
			});

			// Calling init again appends another set of items and keeps the earlier ones, each
			// numbered from 0 again.
			this.addView(viewItem);
		}
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private OnItemClickListener onItemClickListener;

	 public void setOnItemClickListener(OnItemClickListener onItemClickListener){
	 this.onItemClickListener = onItemClickListener;
	 }

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
