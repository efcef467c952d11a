/*
 * Binds customer-source records to rows of list_item_custom_resource showing the source name, its
 * customer count and its income. Views are inflated once for each recycled slot, and their three
 * TextViews are cached in a ViewHolder on the tag. The list given to the constructor is the only
 * one the adapter ever shows.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.analysis.CustomerAnalysis;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Rows of the ways customers came to the store: the way, its customers and their turnover.
 */
public class AdapterCustomResource extends BaseAdapter {
	private Context context;
	final String[] strs = new String[] { "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd\ufffd: ", "\ufffd\ufffd\ufffd\ufffd: $",
			"\ufffd\u06ff\ufffd: $", "\ufffd\ufffd\ufffd\ufffd\ufffd: $" };

	private List<CustomerAnalysis.CustomerAnalysisInfo> list;

	public AdapterCustomResource(Context context, List<CustomerAnalysis.CustomerAnalysisInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The constructor's list is used directly and must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
					R.layout.list_item_custom_resource, ActivityBase.width,
					ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.way = (TextView) convertView.findViewById(R.id.tv_way);
			mHolder.count = (TextView) convertView.findViewById(R.id.count);
			mHolder.money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CustomerAnalysis.CustomerAnalysisInfo info = list.get(position);
		mHolder.way.setText(info.name);
		// Appending "" turns count into a String before setText. If count is an int, passing it
		// bare would select setText(int), which looks up a string resource id.
		mHolder.count.setText(info.count + "");
		// income is shown exactly as given, with no formatting.
		mHolder.money.setText(info.income);
		return convertView;
	}

	public static class ViewHolder {
		public TextView way = null;
		public TextView count = null;
		public TextView money = null;
	}
}
