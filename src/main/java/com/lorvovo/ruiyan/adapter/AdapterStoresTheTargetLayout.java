package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * Store-target list: fixed ten rows with no data; the screen passes none to it.
 */
public class AdapterStoresTheTargetLayout extends BaseAdapter {
	private Context context;

	public AdapterStoresTheTargetLayout(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_stores_the_target, ActivityBase.width,
					ActivityBase.height);
			// Only a freshly inflated last row hides its divider, as in the other fixed-row
			// adapters.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

}
