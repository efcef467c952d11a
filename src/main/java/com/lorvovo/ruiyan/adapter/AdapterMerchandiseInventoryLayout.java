package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.finance.entiy.ProductVO;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

public class AdapterMerchandiseInventoryLayout extends BaseAdapter {

	private Context context;
	private List<ProductVO> list;
	
	public AdapterMerchandiseInventoryLayout(Context context,List<ProductVO> list) {
		this.context = context;
		this.list =list;
	}

	/**
	 * Always reports 10 rows whatever list holds; list is stored but not used to fill rows.
	 */
	public int getCount() {
		return 10;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are only inflated, never bound. A recycled view keeps the separator state from
			// its first position.
			convertView = ViewTool.inflateLayoutPixels(context, R.layout.list_item_merchandise_inventory,
					ActivityBase.width, ActivityBase.height);
			
			// Hides the divider on the last row, but only when that row is freshly inflated.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}
	
	public void notifyDataSetChanged(List<ProductVO> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
