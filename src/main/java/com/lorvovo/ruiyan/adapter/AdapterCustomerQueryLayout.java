/*
 * Binds ConsumerDetailTo records to rows of layout_custormer_query_item showing store name, level,
 * name, avatar and a group of personality values. Each row's views are found once and kept in a
 * ViewHolder on the tag, and update swaps in a new list and redraws. The level code is turned into
 * display text through the shared map PageIntentParams.map_level_type.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyan.view.MyViewGroup;
import com.lorvovo.ruiyan.view.RoundAngleImageView;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class AdapterCustomerQueryLayout extends BaseAdapter {
	List<ConsumerDetailTo> list;
	private Context context;

	public AdapterCustomerQueryLayout(Context context,
			List<ConsumerDetailTo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position itself rather than the record, so callers
		// must index the list to reach the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void update(List<ConsumerDetailTo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.layout_custormer_query_item, ActivityBase.width, ActivityBase.height);
			mHolder = new ViewHolder();

			mHolder.tv_branch = (TextView) convertView
					.findViewById(R.id.tv_branch);
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.name);
			mHolder.vg = (MyViewGroup) convertView.findViewById(R.id.vg);
			// This is set once at inflation, because the holder and its MyViewGroup are reused for
			// later rows.
			mHolder.vg.setNeedSingleLine(true);
			mHolder.iv_icon = (RoundAngleImageView) convertView
					.findViewById(R.id.iv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_branch.setText(list.get(position).getOrgName());
		String levelType = PageIntentParams.map_level_type.get(list.get(
				position).getLevel());
		// A level with no name in the map, or an empty name, falls back to the fixed text 无
		// (none).
		if (levelType == null || levelType.equals("")) {
			mHolder.tv_type.setText("无");
		} else {
			mHolder.tv_type.setText(levelType);
		}

		ImageLoader.getInstance().displayImage(
				BitmapUtil.getPicPath(list.get(position).getPicturePath()),
				mHolder.iv_icon);
		mHolder.tv_name.setText(list.get(position).getName());
		// Both calls run on every bind, so each recycled group is handed this row's personality
		// data.
		mHolder.vg.setNeedRight(false);
		mHolder.vg.setViews(list.get(position).getPersonality());
		return convertView;
	}

	public String[] getTxt(String[] codes, Map<String, String> map) {
		// Maps each code through map in order, and a code missing from map leaves null at that
		// index. Example: codes {a, b} with map {a=x} gives {x, null}. A null codes array throws.
		String[] strs = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			strs[i] = map.get(codes[i]);
		}
		return strs;
	}

	public static class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_type = null;
		public TextView tv_branch = null;
		public RoundAngleImageView iv_icon = null;
		public MyViewGroup vg = null;
	}
}
