/*
 * Turns a caller-owned list of strings into chat rows, one right-side message bubble per string.
 * getView inflates the row layout through ViewTool at the base activity's design size only when
 * the list offers no view to reuse. A ViewHolder stored in the view's tag keeps the text view for
 * later binds.
 */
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
 * Group chat rows: one sent message per row, shown on the sender's (right) side. The list is the
 * screen's own, so the screen adds to it and calls notifyDataSetChanged.
 */
public class AdapterCharCrowd extends BaseAdapter {
	private Context context;
	private List<String> list;

	public AdapterCharCrowd(Context context, List<String> list) {
		this.context = context;
		// The caller's list is kept by reference and must not be null, since getCount reads its
		// size.
		this.list = list;
	}

	@Override
	public int getCount() {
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
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.chatting_item_msg_text_right, ActivityBase.width,
					ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.tv_chatcontent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			convertView.setTag(mHolder);
		} else {
			// A reused view carries the holder made when it was inflated.
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_chatcontent.setText(list.get(position));
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_chatcontent = null;
	}
}
