package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * Ten fixed supplier rows; the holder caches supplier, pay, cost and balance fields without
 * setting them.
 */
public class AdapterInventorySupply extends BaseAdapter {
	private Context context;
	final String[] strs = new String[] { "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd\ufffd: ", "\ufffd\ufffd\ufffd\ufffd: $",
			"\ufffd\u06ff\ufffd: $", "\ufffd\ufffd\ufffd\ufffd\ufffd: $" };

	public AdapterInventorySupply(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_supplier, ActivityBase.width,
					ActivityBase.height);
			ViewHolder mHolder = new ViewHolder();
			mHolder.tv_supplyname = (TextView) convertView
					.findViewById(R.id.tv_supplyname);
			mHolder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			mHolder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			// The balance field is found under tv_last_money, a different id from the holder field
			// name.
			mHolder.tv_left_money = (TextView) convertView
					.findViewById(R.id.tv_last_money);
			convertView.setTag(mHolder);
		} else {
			// The holder read here goes unused, so recycled rows are returned untouched.
			ViewHolder mHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_supplyname = null;
		public TextView tv_pay = null;
		public TextView tv_cost = null;
		public TextView tv_left_money = null;
	}
}
