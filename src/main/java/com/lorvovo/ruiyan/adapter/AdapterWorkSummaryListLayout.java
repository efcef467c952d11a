/*
 * Lists written work summaries, one row per AdviserWorkSummary with its date and text. The list
 * starts empty, and update replaces it and redraws. Rows are inflated through ViewTool at the base
 * activity's design size, and each bind resets the divider so a reused view shows it unless it is
 * the last row.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.AdviserWorkSummary;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Work-summary list: one row per written summary (its day and text); empty until update.
 */
public class AdapterWorkSummaryListLayout extends BaseAdapter {
	private Context context;
	private List<AdviserWorkSummary> list = new ArrayList<AdviserWorkSummary>();

	public AdapterWorkSummaryListLayout(Context context) {
		this.context = context;
	}

	/**
	 * The list is kept by reference and must not be null, since getCount reads its size.
	 */
	public void update(List<AdviserWorkSummary> list) {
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
					R.layout.list_item_work_summary, ActivityBase.width,
					ActivityBase.height);
			// The last row hides its divider; a recycled view has it set again below, as in
			// AdapterDailyPlanLayout.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}
		// With three rows, positions 0 and 1 show the divider and position 2 hides it, whichever
		// view is reused.
		convertView.findViewById(R.id.line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		((TextView) convertView.findViewById(R.id.date)).setText(list.get(position).date);
		((TextView) convertView.findViewById(R.id.tv_edit)).setText(list.get(position).workSummary);
		return convertView;
	}

}
