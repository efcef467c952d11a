/*
 * Binds a list of leave applications to rows of list_item_accessibility, each inflated at the
 * screen size held in ActivityBase.width and ActivityBase.height. The list comes from the
 * constructor or from notifyDataSetChanged(List), and getCount reads null as zero rows. getView
 * writes four text fields into each row and hides the divider on the final row.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.calendar.entiy.PermissionApplicationItem;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Leave applications: applicant, type, time and state, one a row. Starts with a null list, which
 * shows no rows.
 */
public class AdapterAccessibilityLayout extends BaseAdapter {
	private Context context;
	private List<PermissionApplicationItem> applications;

	public AdapterAccessibilityLayout(Context context,
			List<PermissionApplicationItem> applications) {
		this.context = context;
		this.applications = applications;
	}

	@Override
	public int getCount() {
		// getItem and getView index the list directly, so they rely on only being asked for
		// positions below this count.
		return applications == null ? 0 : applications.size();
	}

	@Override
	public Object getItem(int position) {
		return applications.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_accessibility, ActivityBase.width,
					ActivityBase.height);
			// The divider is hidden on the last row; a recycled view has it set again below.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}
		// This runs on every bind, new or recycled. With 3 rows, position 2 gets GONE and
		// positions 0 and 1 get VISIBLE, so a view that was once last shows its divider again when
		// it is reused higher up.
		convertView.findViewById(R.id.line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		PermissionApplicationItem item = applications.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.userName);
		((TextView) convertView.findViewById(R.id.tv_type)).setText(item.type);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(item.applyTime);
		((TextView) convertView.findViewById(R.id.tv_value)).setText(item.state);
		return convertView;
	}

	/**
	 * Swaps the list and refreshes.
	 */
	public void notifyDataSetChanged(
			List<PermissionApplicationItem> applications) {
		// The caller's list is kept by reference, not copied, and the refresh makes the list
		// widget call getCount and getView again.
		this.applications = applications;
		notifyDataSetChanged();
	}
}
