package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Work-plan period rows, one string each. The row's tag is its ViewHolder, and the screen reads
 * holder.name's text as the period key. AdapterWorkReport is the same adapter with the report row
 * layout.
 */
public class AdapterWorkPlan extends BaseAdapter {
	private Context context;
	private List<String> list;
	/**
	 * Row layout. The subclass's layout must also contain R.id.name.
	 */
	private int layoutId;

	public AdapterWorkPlan(Context context, List<String> list) {
		this(context, list, R.layout.list_item_workplan);
	}

	protected AdapterWorkPlan(Context context, List<String> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// The list must not be null, since there is no null check.
		return list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context, layoutId,
					ActivityBase.width, ActivityBase.height);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set unchanged on every bind. Any formatting here would change the key the screen reads
		// back.
		holder.name.setText(list.get(position));
		return convertView;
	}

	public static class ViewHolder {
		public TextView name;
	}
}
