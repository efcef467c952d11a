package com.lorvovo.ruiyan.adapter;

import android.content.Context;

import com.lorvovo.ruiyan.json.entiy.AdviserSalaryDetail;
import com.lorvovo.ruiyanadviser.R;

import java.util.List;

/**
 * Product-sales commission rows: AdapterMtCommision with the sales row layout.
 */
public class AdapterSalesCommision extends AdapterMtCommision {

	public AdapterSalesCommision(Context context, List<AdviserSalaryDetail.Info> list) {
		// The sales layout must hold the same eight ids, since the parent's getView binds them
		// all.
		super(context, list, R.layout.list_item_sales_commision);
	}
}
