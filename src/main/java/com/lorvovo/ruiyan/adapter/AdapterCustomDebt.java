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
 * Ten-row adapter that inflates rows and caches their views but binds no data to them.
 */
public class AdapterCustomDebt extends BaseAdapter {
	private Context context;
	final String[] strs = new String[] { "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd\ufffd: ", "\ufffd\ufffd\ufffd\ufffd: $",
			"\ufffd\u06ff\ufffd: $", "\ufffd\ufffd\ufffd\ufffd\ufffd: $" };

	public AdapterCustomDebt(Context context) {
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
					R.layout.list_item_customerdebt, ActivityBase.width,
					ActivityBase.height);
			ViewHolder mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_card_left = (TextView) convertView
					.findViewById(R.id.tv_card_left);
			mHolder.tv_medical_left = (TextView) convertView
					.findViewById(R.id.tv_medical_left);
			mHolder.tv_total = (TextView) convertView
					.findViewById(R.id.tv_total);
			mHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(mHolder);
		} else {
			// The holder fetched here is never used, so recycled rows are shown unchanged.
			ViewHolder mHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_card_left = null;
		public TextView tv_medical_left = null;
		public TextView tv_total = null;
		public ImageView iv = null;
	}
}
