/*
 * Fills a list with two identical rows, each holding a case button and four item_merchants views
 * stacked in a LinearLayout. All content is built once, when a row view is inflated. A recycled
 * view comes back unchanged, since nothing in it depends on position. The button opens
 * ActivityMerchantsCase with a slide transition.
 */
package com.lorvovo.ruiyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.activity.ActivityMerchantsCase;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class AdapterMerchantsLayout extends BaseAdapter {

	private Context context;

	public AdapterMerchantsLayout(Context context) {
		this.context = context;
	}

	public int getCount() {
		// A fixed count of two; getItem yields null and getItemId 0, so callers cannot tell the
		// rows apart by data.
		return 2;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewTool.inflateLayoutPixels(context, R.layout.list_item_merchants, ActivityBase.width,
					ActivityBase.height);

			convertView.findViewById(R.id.BtnMerchantsCase).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onMerchantsCaseClick(v);
				}
			});
			LinearLayout itemMerchantsLayout = (LinearLayout) convertView.findViewById(R.id.itemMerchantsLayout);
			itemMerchantsLayout.addView(ViewTool.inflateLayoutPixels(context, R.layout.item_merchants, ActivityBase.width,
					ActivityBase.height));
			itemMerchantsLayout.addView(ViewTool.inflateLayoutPixels(context, R.layout.item_merchants, ActivityBase.width,
					ActivityBase.height));
			itemMerchantsLayout.addView(ViewTool.inflateLayoutPixels(context, R.layout.item_merchants, ActivityBase.width,
					ActivityBase.height));
			View view = ViewTool.inflateLayoutPixels(context, R.layout.item_merchants, ActivityBase.width,
					ActivityBase.height);
			itemMerchantsLayout.addView(view);
			// The last of the four child views hides its line with INVISIBLE, which keeps its
			// space in the layout, unlike GONE.
			View line = view.findViewById(R.id.line);
			if (line != null) {
				line.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Expects context to be an Activity, since the cast throws ClassCastException otherwise. The
	 * transition is applied right after startActivity, which overridePendingTransition requires.
	 */
	public void onMerchantsCaseClick(View view) {
		Intent i = new Intent();
		i.setClass(context, ActivityMerchantsCase.class);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
