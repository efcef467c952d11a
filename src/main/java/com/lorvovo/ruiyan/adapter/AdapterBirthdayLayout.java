/*
 * Binds birthday entries to rows of list_item_birthday that show the birthday, name, organisation
 * name and a photo. A row view is inflated once and its child views are cached in a ViewHolder set
 * as the view's tag. Later binds of a recycled view read that holder back instead of searching for
 * the views again. The shared ImageLoader loads the photo from the path that BitmapUtil.getPicPath
 * builds from picturePath.
 */
package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.json.entiy.BirthdayListData;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterBirthdayLayout extends BaseAdapter {
	private Context context;
	private List<BirthdayListData.BirthdayData> list;

	public AdapterBirthdayLayout(Context context, List<BirthdayListData.BirthdayData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is used directly, so the constructor and notifyDataSetChanged(List) must both
		// be given a non-null list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_birthday, ActivityBase.width,
					ActivityBase.height);
			// The divider is hidden on the last row; a reused row has it set again below.
			if (position == getCount() - 1) {
				View line = convertView.findViewById(R.id.line);
				if (line != null)
					line.setVisibility(View.GONE);
			}
			viewHolder = new ViewHolder();
			viewHolder.birthday = (TextView) convertView
					.findViewById(R.id.birthday);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.orgName = (TextView) convertView
					.findViewById(R.id.orgName);
			viewHolder.photo = (ImageView) convertView
					.findViewById(R.id.picturePath);
			// The tag is set only on freshly inflated views, and the else branch relies on this
			// when it casts getTag back to a ViewHolder.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BirthdayListData.BirthdayData data = list.get(position);
		View line = convertView.findViewById(R.id.line);
		// The divider is looked up again and null-checked on every bind, so a recycled row that is
		// no longer last gets it back.
		if (line != null) line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
		viewHolder.birthday.setText(data.birthday);
		viewHolder.name.setText(data.name);
		viewHolder.orgName.setText(data.orgName);
		// displayImage is called on every bind, so a recycled ImageView is pointed at the new
		// row's picture.
		ImageLoader.getInstance().displayImage(
				BitmapUtil.getPicPath(data.picturePath), viewHolder.photo);
		return convertView;
	}

	public void notifyDataSetChanged(List<BirthdayListData.BirthdayData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public TextView birthday;
		public TextView name;
		public TextView orgName;
		public ImageView photo;
	}

}
