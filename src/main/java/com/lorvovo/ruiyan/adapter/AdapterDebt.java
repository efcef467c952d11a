/*
 * Binds customer debt records to rows of list_item_debt. Each recycled view keeps its name, total,
 * count and image views in a ViewHolder on its tag, found once at inflation. A bind writes
 * arrearAmount and count as text and asks the shared ImageLoader for the picture at
 * BitmapUtil.getPicPath(picturePath).
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.analysis.CustomerAnalysis;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the customers who owe: name, amount owed, the number of sales owed on, picture.
 */
public class AdapterDebt extends BaseAdapter {
	private Context context;
	final String[] strs = new String[] { "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd\ufffd: ", "\ufffd\ufffd\ufffd\ufffd: $",
			"\ufffd\u06ff\ufffd: $", "\ufffd\ufffd\ufffd\ufffd\ufffd: $" };

	private List<CustomerAnalysis.CustomerAnalysisInfo> list;

	public AdapterDebt(Context context, List<CustomerAnalysis.CustomerAnalysisInfo> list) {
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
					R.layout.list_item_debt, ActivityBase.width,
					ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_debt_total = (TextView) convertView
					.findViewById(R.id.tv_debt_total);
			mHolder.tv_debt_time = (TextView) convertView
					.findViewById(R.id.tv_debt_time);
			mHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CustomerAnalysis.CustomerAnalysisInfo info = list.get(position);
		mHolder.tv_name.setText(info.name);
		mHolder.tv_debt_total.setText(info.arrearAmount);
		// Appending "" makes count a String before setText. If count is an int, passing it bare
		// would select setText(int), which reads a string resource id.
		mHolder.tv_debt_time.setText(info.count + "");
		// The image is requested on every bind, so a recycled ImageView is pointed at this row's
		// picture path.
		ImageLoader.getInstance().displayImage(BitmapUtil.getPicPath(info.picturePath), mHolder.iv);
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_debt_total = null;
		public TextView tv_debt_time = null;
		public ImageView iv = null;
	}
}
