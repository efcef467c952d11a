/*
 * Lists customers for a reminder screen, showing name, balance, store, phone, last visit time,
 * picture and level from each ConsumerAppointmentVO. update swaps the backing list and refreshes.
 * getView binds each row through a ViewHolder cached in the row's tag and loads the picture with
 * Universal Image Loader.
 */
package com.lorvovo.ruiyan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentVO;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.PageIntentParams;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterMessageRemind extends BaseAdapter
{
	private Context context = null;
	List<ConsumerAppointmentVO> list_backvlaue;

	public AdapterMessageRemind(Context context, List<ConsumerAppointmentVO> list_backvlaue)
	{
		this.list_backvlaue = list_backvlaue;
		this.context = context;
	}

	/**
	 * Leaves context and list null; getCount returns 0 until update supplies a list.
	 */
	public AdapterMessageRemind()
	{
	}

	public void update(List<ConsumerAppointmentVO> list_backvlaue)
	{
		this.list_backvlaue = list_backvlaue;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list_backvlaue == null ? 0 : list_backvlaue.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list_backvlaue.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		// Every row reports id 0, so ids cannot identify records.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder mHolder = null;
		if (convertView == null)
		{
			convertView = ViewTool.inflateLayoutPixels(context, R.layout.list_item_message_remind, ActivityBase.width, ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Holder fields map to differently named ids: tv_last to tv_tag3, tv_store to tv_tag4,
			// tv_time to tv_tag5.
			mHolder.tv_last = (TextView) convertView.findViewById(R.id.tv_tag3);
			mHolder.tv_store = (TextView) convertView.findViewById(R.id.tv_tag4);
			mHolder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_tag5);
			mHolder.icon_mebmer = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Every text is reset on each bind so a recycled row shows only this position's record;
		// labels are prefixed as literal strings.
		mHolder.tv_name.setText(list_backvlaue.get(position).getName());
		mHolder.tv_last.setText("总余额:" + list_backvlaue.get(position).getBalance());
		mHolder.tv_store.setText("所属门店:" + list_backvlaue.get(position).getOrgName());
		mHolder.tv_tel.setText(list_backvlaue.get(position).getPhone());
		mHolder.tv_time.setText("最近到店:" + list_backvlaue.get(position).getLastConsumerTime());
		// Loads the picture asynchronously into the row's ImageView from the path BitmapUtil
		// builds.
		ImageLoader.getInstance().displayImage(
				BitmapUtil.getPicPath(list_backvlaue.get(position).getPicturePath()), mHolder.icon_mebmer);

		// The level text comes from the shared map in PageIntentParams, keyed by the record's
		// level. Any exception here is only printed and leaves the type text unchanged, which on a
		// recycled row means the earlier entry's text stays.
		try
		{
			mHolder.tv_type.setText(PageIntentParams.map_level_type.get(list_backvlaue.get(position).getLevel()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the row's seven child views so rebinding skips findViewById.
	 */
	public static class ViewHolder
	{
		public TextView tv_type = null;
		public TextView tv_name = null;
		public TextView tv_last = null;
		public TextView tv_tel = null;
		public TextView tv_store = null;
		public TextView tv_time = null;
		public ImageView icon_mebmer  = null;
	}
}
