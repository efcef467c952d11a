/*
 * Shows a list of stock-shortage records, one row per StockLackData with its organization, product
 * and current stock text. Rows are inflated through ViewTool with the screen size held in
 * ActivityBase. The row divider is hidden only on the final row.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.StockLackData;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

public class AdapterMerchandiseInventoryLayout extends BaseAdapter {

	private Context context;
	private List<StockLackData> list;
	
	public AdapterMerchandiseInventoryLayout(Context context,List<StockLackData> list) {
		this.context = context;
		this.list =list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell records apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context, R.layout.list_item_merchandise_inventory,
					ActivityBase.width, ActivityBase.height);
			
			// Hides the divider on the last row; a recycled view has it set again below.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}
		// Set on every bind because a recycled view may come from the last row or be reused for
		// it.
		convertView.findViewById(R.id.line).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		// Each text field is rewritten per bind, so a recycled row shows only this position's
		// record.
		StockLackData data = list.get(position);
		((TextView) convertView.findViewById(R.id.orgName)).setText(data.orgName);
		((TextView) convertView.findViewById(R.id.productName)).setText(data.productName);
		((TextView) convertView.findViewById(R.id.currentStock)).setText(data.currentStock);
		return convertView;
	}
	
	/**
	 * Swaps in the new list reference and refreshes; a null list shows no rows.
	 */
	public void notifyDataSetChanged(List<StockLackData> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
