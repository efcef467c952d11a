package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.entiy.PicInfo;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Photo picker grid over PicSelectLoader's list. An entry with isPic false (the first one) is the
 * camera cell and shows its drawable; the others load their file path.
 */
public class AdapterPicSelect extends BaseAdapter {
	private Context context;
	private List<PicInfo> list;

	/**
	 * Takes the list first and the context second, the reverse of the other adapters here.
	 */
	public AdapterPicSelect(List<PicInfo> list, Context context) {
		this.list = list;
		this.context = context;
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
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_pic_select, ActivityBase.width,
					ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		PicInfo info = list.get(position);
		// A recycled cell may still be loading an earlier picture, so the load for this view is
		// cancelled before the camera drawable is set.
		ImageLoader.getInstance().cancelDisplayTask(mHolder.iv);
		if (info.isPic) {
			ImageLoader.getInstance().displayImage("file://" + info.path, mHolder.iv);
		} else {
			// The camera drawable is set directly, with no loader task for this view.
			mHolder.iv.setImageResource(info.drawable_res);
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView iv = null;
	}
}
