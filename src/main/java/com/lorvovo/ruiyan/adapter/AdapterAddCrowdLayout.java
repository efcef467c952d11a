/*
 * Shows five fixed rows of list_item_add_crowd with no data bound to them; getItem gives null and
 * every id is 0. On each bind, only the last row's divider is hidden.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class AdapterAddCrowdLayout extends BaseAdapter {
	private Context context;

	public AdapterAddCrowdLayout(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count is fixed at five, so the last position is 4.
		return 5;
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
					R.layout.list_item_add_crowd, ActivityBase.width,
					ActivityBase.height);
			// The last row drops its divider; a recycled view has it set again below.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}
		// With five rows, only position 4 gets GONE; positions 0 to 3 are set back to VISIBLE,
		// which also repairs recycled views.
		convertView.findViewById(R.id.line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}

}
