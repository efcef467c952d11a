package com.lorvovo.ruiyan.adapter;

import android.content.Context;

import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Work-report period rows: AdapterWorkPlan with the report row layout.
 */
public class AdapterWorkReport extends AdapterWorkPlan {

	/**
	 * The report layout must also contain R.id.name, which the parent binds.
	 */
	public AdapterWorkReport(Context context, List<String> list) {
		super(context, list, R.layout.list_item_workreport);
	}
}
