/*
 * Lists each person's daily-plan target for one metric, chosen by the public point field. The
 * screen fills the public list, sets point, then redraws. getView gathers the eight values of a
 * DailyPlanData in keyword_point order and shows the one at index point.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sales-target list: each person with the target of the metric chosen in keyword_point.
 */
public class AdapterTarget extends BaseAdapter {
	private Context context;

	/**
	 * Public so the screen can fill it directly; it starts empty, giving no rows.
	 */
	public List<DailyPlanListData.DailyPlanData> list = new ArrayList<DailyPlanListData.DailyPlanData>();

	/** index into keyword_point: 点数收入 手工点数 产品点数 实耗 客流量 新客数 客单价 项目数 */
	public int point;

	public AdapterTarget(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the record.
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
					R.layout.list_item_target, ActivityBase.width,
					ActivityBase.height);
		}
		DailyPlanListData.DailyPlanData item = list.get(position);
		// This order must match keyword_point: point 0 shows pointIncome, 4 shows guestFlow and 7
		// shows itemAmount, while any point outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		String[] targets = { item.pointIncome, item.handWork, item.product, item.spend,
				item.guestFlow, item.newGuestAmount, item.gusetPrice, item.itemAmount };
		((TextView) convertView.findViewById(R.id.name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.orgName)).setText(item.orgName);
		((TextView) convertView.findViewById(R.id.tv_taget_number)).setText(targets[point]);
		return convertView;
	}

}
