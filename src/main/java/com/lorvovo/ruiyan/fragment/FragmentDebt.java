/*
 * Reuses all the loading, paging and refresh handling of FragmentCustomDebt, changing only the row
 * adapter and the call that fetches each page.
 */
package com.lorvovo.ruiyan.fragment;

import android.widget.BaseAdapter;

import com.lorvovo.ruiyan.adapter.AdapterDebt;
import com.lorvovo.ruiyan.analysis.CustomerAnalysis;

/**
 * Customer-arrears tab of ActivityCustomAnalyze: FragmentCustomDebt over debtStatisticsByPage,
 * with AdapterDebt rows.
 */
public class FragmentDebt extends FragmentCustomDebt {

	@Override
	protected BaseAdapter createAdapter() {
		return new AdapterDebt(getActivity(), list_data.objList);
	}

	@Override
	protected CustomerAnalysis load() {
		// Takes the same paging key and arguments as the parent's fetch.
		return operation_manager.debtStatisticsByPage(app.orgId, app.merchantId,
				app.user.userId, key.pageIndex, key.pageSize);
	}
}
