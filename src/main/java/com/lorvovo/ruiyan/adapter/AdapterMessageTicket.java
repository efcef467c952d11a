/*
 * Lists appointments for a ticket-style message screen. Each ConsumerAppointmentVO row shows the
 * customer's name, phone, picture and level together with the appointment time, service item,
 * server name and duration. Rows reuse views through a ViewHolder stored as the tag, and update
 * swaps the list and refreshes.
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

public class AdapterMessageTicket extends BaseAdapter
{
	private Context context = null;
	List<ConsumerAppointmentVO> list_backvlaue;

	public AdapterMessageTicket(Context context, List<ConsumerAppointmentVO> list_backvlaue)
	{
		this.list_backvlaue = list_backvlaue;
		this.context = context;
	}

	/**
	 * Replaces the list reference and redraws; a null list gives zero rows.
	 */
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

		// Every row reports id 0, so ids cannot identify appointments.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder mHolder = null;
		if (convertView == null)
		{
			convertView = ViewTool.inflateLayoutPixels(context, R.layout.list_item_message_ticket, ActivityBase.width, ActivityBase.height);
			mHolder = new ViewHolder();
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			// Generic ids map to fields: tv_tag4 holds the project, tv_tag6 the server name,
			// tv_tag5 the duration.
			mHolder.tv_project = (TextView) convertView.findViewById(R.id.tv_tag4);
			mHolder.tv_employe_name = (TextView) convertView.findViewById(R.id.tv_tag6);
			mHolder.tv_costtime = (TextView) convertView.findViewById(R.id.tv_tag5);
			mHolder.icon_mebmer = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Each text is rewritten on every bind so a recycled row shows only this position's
		// appointment; labels are prefixed as literal strings.
		mHolder.tv_name.setText(list_backvlaue.get(position).getName());
		mHolder.tv_time.setText("预约时间:" + list_backvlaue.get(position).getTime());
		mHolder.tv_tel.setText(list_backvlaue.get(position).getPhone());
		mHolder.tv_project.setText("服务项目:" + list_backvlaue.get(position).getProductName());
		mHolder.tv_employe_name.setText("服务人员:" + list_backvlaue.get(position).getServerName());
		mHolder.tv_costtime.setText("服务耗时:" + list_backvlaue.get(position).getDuration());
		// Loads the picture asynchronously into the row's ImageView from the path BitmapUtil
		// builds.
		ImageLoader.getInstance().displayImage(
				BitmapUtil.getPicPath(list_backvlaue.get(position).getPicturePath()), mHolder.icon_mebmer);

		// Level text is looked up in the shared map in PageIntentParams by the record's level. A
		// failure is only printed and leaves the type text unchanged, so a recycled row would keep
		// the earlier entry's text.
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
	 * Caches the row's eight child views so rebinding skips findViewById.
	 */
	public static class ViewHolder
	{
		public TextView tv_type = null;
		public TextView tv_name = null;
		public TextView tv_time = null;
		public TextView tv_tel = null;
		public TextView tv_project = null;
		public TextView tv_costtime = null;
		public TextView tv_employe_name = null;
		public ImageView icon_mebmer = null;
	}
}
