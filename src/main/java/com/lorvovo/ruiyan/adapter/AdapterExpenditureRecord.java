/*
 * Shows spending records, one row per LastTurnoverData.TurnoverData with its name, store name,
 * amount and time. The row layout is inflated through ViewTool at the base activity's width and
 * height only when no view is offered for reuse. No holder is kept, so each bind looks up the four
 * text views again.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.LastTurnoverData;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * 支出记录: one row per LastTurnoverData.TurnoverData (name, store, amount, time).
 */
public class AdapterExpenditureRecord extends BaseAdapter {
	private Context context;
	private List<LastTurnoverData.TurnoverData> list;

	public AdapterExpenditureRecord(Context context, List<LastTurnoverData.TurnoverData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as no rows, so the adapter can exist before any records are loaded.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context, R.layout.list_item_expenditure_record,
					ActivityBase.width, ActivityBase.height);
		}
		// Each field is shown as the record holds it, with no formatting.
		LastTurnoverData.TurnoverData data = list.get(position);
		((TextView) convertView.findViewById(R.id.consumeRecordName)).setText(data.name);
		((TextView) convertView.findViewById(R.id.consumeRecordOrgName)).setText(data.orgName);
		((TextView) convertView.findViewById(R.id.consumeRecordCashAmount)).setText(data.cashAmount);
		((TextView) convertView.findViewById(R.id.consumeRecordTime)).setText(data.time);
		return convertView;
	}
}
