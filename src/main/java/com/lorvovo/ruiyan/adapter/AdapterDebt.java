package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * Ten fixed debt rows; the holder caches name, total, time and icon views but nothing is bound to
 * them.
 */
public class AdapterDebt extends BaseAdapter {
	private Context context;
	final String[] strs = new String[] { "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd\ufffd: ", "\ufffd\ufffd\ufffd\ufffd: $",
			"\ufffd\u06ff\ufffd: $", "\ufffd\ufffd\ufffd\ufffd\ufffd: $" };

	public AdapterDebt(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as the item, while getItemId always returns 0.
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
					R.layout.list_item_debt, ActivityBase.width,
					ActivityBase.height);
			ViewHolder mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_debt_total = (TextView) convertView
					.findViewById(R.id.tv_debt_total);
			mHolder.tv_debt_time = (TextView) convertView
					.findViewById(R.id.tv_debt_time);
			mHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(mHolder);
		} else {
			// The holder is looked up but unused, so a recycled row is returned exactly as it was.
			ViewHolder mHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_debt_total = null;
		public TextView tv_debt_time = null;
		public ImageView iv = null;
	}
}
