/*
 * Shows daily-plan staff records as rows of list_item_daily_plan with name, role name and
 * organisation name. update swaps in a whole new list and redraws. Rows keep no ViewHolder, so
 * every bind looks up the divider and the three texts with findViewById.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per staff member of the daily plan (name, position, store); empty until update.
 */
public class AdapterDailyPlanLayout extends BaseAdapter {
	private Context context;
	/**
	 * Starting with an empty list rather than null lets getCount call size before the first
	 * update, and update must not be given null.
	 */
	private List<DailyPlanListData.DailyPlanData> list = new ArrayList<DailyPlanListData.DailyPlanData>();

	public AdapterDailyPlanLayout(Context context) {
		this.context = context;
	}

	public void update(List<DailyPlanListData.DailyPlanData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
					R.layout.list_item_daily_plan, ActivityBase.width,
					ActivityBase.height);
			// The last row hides its divider; a recycled view has it set again below.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}
		// Recomputed on each bind: with 4 rows only position 3 gets GONE, so a view first used as
		// the last row shows its divider when it is reused higher up.
		convertView.findViewById(R.id.line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		DailyPlanListData.DailyPlanData data = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(data.name);
		((TextView) convertView.findViewById(R.id.roleName)).setText(data.roleName);
		((TextView) convertView.findViewById(R.id.orgName)).setText(data.orgName);
		return convertView;
	}

}
