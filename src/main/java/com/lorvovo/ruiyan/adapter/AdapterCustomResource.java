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
 * Ten fixed rows; the holder caches the way, count and money fields without filling them.
 */
public class AdapterCustomResource extends BaseAdapter {
	private Context context;
	final String[] strs = new String[] { "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd\ufffd: ", "\ufffd\ufffd\ufffd\ufffd: $",
			"\ufffd\u06ff\ufffd: $", "\ufffd\ufffd\ufffd\ufffd\ufffd: $" };

	public AdapterCustomResource(Context context) {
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
					R.layout.list_item_custom_resource, ActivityBase.width,
					ActivityBase.height);
			ViewHolder mHolder = new ViewHolder();
			mHolder.way = (TextView) convertView.findViewById(R.id.tv_way);
			mHolder.count = (TextView) convertView.findViewById(R.id.count);
			mHolder.money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(mHolder);
		} else {
			// The holder is read but not used, so reused rows keep their inflated contents.
			ViewHolder mHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView way = null;
		public TextView count = null;
		public TextView money = null;
	}
}
