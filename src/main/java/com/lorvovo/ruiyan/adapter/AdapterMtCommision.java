/*
 * Shows commission records (AdviserSalaryDetail.Info) in a list, one row each with name, category,
 * type, settlement price, cash paid, card deduction, commission and time. The public constructor
 * picks the hand-work row layout, and the protected one lets a subclass pass another layout.
 * getView inflates through ViewTool at the base activity's design size, keeps the eight text views
 * in a ViewHolder tag, and fills them on each bind. update swaps the whole list and asks the list
 * view to redraw.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.AdviserSalaryDetail;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Commission rows (AdviserSalaryDetail.Info) for the hand-work commission list. AdapterSalesCommision
 * is the same adapter with the product-sales row layout.
 */
public class AdapterMtCommision extends BaseAdapter {
	private Context context;
	private List<AdviserSalaryDetail.Info> list;
	/**
	 * Layout used for every row, fixed at construction.
	 */
	private int layoutId;

	public AdapterMtCommision(Context context, List<AdviserSalaryDetail.Info> list) {
		this(context, list, R.layout.list_item_mt_commision);
	}

	/**
	 * A layout passed here must contain all eight text view ids that getView looks up, or the
	 * holder gets null views and setting text fails.
	 */
	protected AdapterMtCommision(Context context, List<AdviserSalaryDetail.Info> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	/**
	 * Replaces the backing list and redraws; null shows an empty list.
	 */
	public void update(List<AdviserSalaryDetail.Info> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		ViewHolder mHolder;
		if (convertView == null) {
			// All rows share layoutId, so any reused view holds the holder this branch built.
			convertView = ViewTool.inflateLayoutPixels(context, layoutId, ActivityBase.width, ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			mHolder.tv_crash = (TextView) convertView.findViewById(R.id.tv_crash);
			mHolder.tv_card = (TextView) convertView.findViewById(R.id.tv_card);
			mHolder.tv_commision = (TextView) convertView.findViewById(R.id.tv_commision);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// No formatting is applied; each field's text goes straight into its view.
		AdviserSalaryDetail.Info info = list.get(position);
		mHolder.tv_name.setText(info.name);
		mHolder.tv_project.setText(info.categoryName);
		mHolder.tv_type.setText(info.type);
		mHolder.tv_price.setText(info.settlementPrice);
		mHolder.tv_crash.setText(info.cashPay);
		mHolder.tv_card.setText(info.cardDeductAmount);
		mHolder.tv_commision.setText(info.percentageAmount);
		mHolder.tv_time.setText(info.createTime);
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_project = null;
		public TextView tv_type = null;
		public TextView tv_price = null;
		public TextView tv_crash = null;
		public TextView tv_card = null;
		public TextView tv_commision = null;
		public TextView tv_time = null;
	}
}
