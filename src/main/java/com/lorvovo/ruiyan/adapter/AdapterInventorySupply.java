/*
 * Binds supplier records to rows of list_item_supplier. The list stays null until update supplies
 * one, and getCount reads null as zero rows. Each bind writes supplier, paid, deduction and
 * remainPay after strs[0] to strs[3] in that order, using views cached in a ViewHolder on the tag.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.analysis.Supply;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Supplier rows: the supplier, what was paid, deducted and is left to pay, each after its label.
 */
public class AdapterInventorySupply extends BaseAdapter {
	private Context context;
	private List<Supply.SupplyData> list;
	/**
	 * getView pairs index 0 with the supplier and indexes 1 to 3 with the three amounts, so the
	 * array must keep four entries.
	 */
	final String[] strs = new String[] { "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd\ufffd: ", "\ufffd\ufffd\ufffd\ufffd: $",
			"\ufffd\u06ff\ufffd: $", "\ufffd\ufffd\ufffd\ufffd\ufffd: $" };

	public AdapterInventorySupply(Context context) {
		this.context = context;
	}

	public void update(List<Supply.SupplyData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes list directly, so this is valid only after update has supplied a list with an
		// entry at that position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_supplier, ActivityBase.width,
					ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.tv_supplyname = (TextView) convertView
					.findViewById(R.id.tv_supplyname);
			mHolder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			mHolder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			// The field tv_left_money holds the view whose id is tv_last_money.
			mHolder.tv_left_money = (TextView) convertView
					.findViewById(R.id.tv_last_money);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Supply.SupplyData data = list.get(position);
		mHolder.tv_supplyname.setText(strs[0] + data.supplier);
		mHolder.tv_pay.setText(strs[1] + data.paid);
		mHolder.tv_cost.setText(strs[2] + data.deduction);
		mHolder.tv_left_money.setText(strs[3] + data.remainPay);
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_supplyname = null;
		public TextView tv_pay = null;
		public TextView tv_cost = null;
		public TextView tv_left_money = null;
	}
}
