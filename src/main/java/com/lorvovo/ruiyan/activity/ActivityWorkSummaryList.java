package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterWorkSummaryListLayout;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

/**
 * Lists work summaries and opens ActivityWorkSummary for a tapped row.
 */
public class ActivityWorkSummaryList extends ActivityBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewGroup mainview = (ViewGroup) ViewTool.inflateLayoutPixels(this,
				R.layout.layout_work_summary_list, this.width, this.height);
		setContentView(mainview);
		init();
	}
	public void init(){
		ListView workSummaryListView=(ListView)findViewById(R.id.workSummaryListView);
		workSummaryListView.setAdapter(new AdapterWorkSummaryListLayout(this));
		workSummaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The intent carries no extras, so the opened screen receives nothing under
				// "object".
				Intent i=new Intent();
				i.setClass(getApplicationContext(), ActivityWorkSummary.class);
				startActivity(i);
				overridePendingTransition(
						R.anim.leftin, R.anim.leftout);
			}
		});
	}
	/**
	 * Back closes the list with the same slide-out animation used by the other screens.
	 */
	@Override
	public void onGoBackClick(View v)
	{

		this.finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
}
