package com.lorvovo.ruiyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * Home banner for the Gallery header: three identical cells from one layout; no ad data backs
 * them.
 */
public class AdapterHomeGallery extends BaseAdapter {
	private Context context;

	public AdapterHomeGallery(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Always three cells. getItem is null and every id is 0, so only the position tells the
		// cells apart.
		return 3;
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
		// The cells carry no data, so a recycled view is returned unchanged.
		if (convertView == null) {
			// Same 1080x1920 design size as the home layouts the gallery sits in.
			convertView = ViewTool.inflateLayoutPixels(context,
					R.layout.list_item_home_gallery, ActivityBase.width, ActivityBase.height);
		}
		return convertView;
	}

}
