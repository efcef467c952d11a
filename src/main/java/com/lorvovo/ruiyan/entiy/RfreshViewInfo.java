/*
 * Plain holder grouping a pull-to-refresh view with its ListView, another View and a flag.
 */
package com.lorvovo.ruiyan.entiy;

import android.view.View;
import android.widget.ListView;

import com.lorvovo.ruiyan.view.PullToRefreshView;

public class RfreshViewInfo {

	public PullToRefreshView refreshview;

	public boolean flag;

	public ListView listview;

	public View view;
}
