/*
 * Lists stores with their target amount and completion rate, taken from
 * ShopTargetListData.ShopTargetData. It starts empty and gets data through the overloaded
 * notifyDataSetChanged(List), which swaps the list and redraws. Rows are inflated through ViewTool
 * at the base activity's design size, and each bind looks up the three text views again.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.ShopTargetListData;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Store-target list: each store with its target and completion rate.
 */
public class AdapterStoresTheTargetLayout extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so getCount is zero before the first reply arrives.
	 */
	private List<ShopTargetListData.ShopTargetData> stores = new ArrayList<ShopTargetListData.ShopTargetData>();

	public AdapterStoresTheTargetLayout(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return stores.size();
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
				// A layout without a divider view is tolerated here.
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}
		// The rate gets a percent sign appended: an achieveRate of 85 shows as "85%".
		ShopTargetListData.ShopTargetData store = stores.get(position);
		((TextView) convertView.findViewById(R.id.orgName)).setText(store.orgName);
		((TextView) convertView.findViewById(R.id.tv_taget_number)).setText(store.targetAmount);
		((TextView) convertView.findViewById(R.id.tv_taget_rate)).setText(store.achieveRate + "%");
		return convertView;
	}

	/**
	 * Swaps in the stores of a reply and refreshes.
	 */
	public void notifyDataSetChanged(List<ShopTargetListData.ShopTargetData> stores) {
		// The new list is kept by reference and must not be null, since getCount reads its size.
		this.stores = stores;
		notifyDataSetChanged();
	}

}
