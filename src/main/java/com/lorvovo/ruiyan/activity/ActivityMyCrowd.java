/*
 * Shows the user's groups in a list from AdapterMyCrowdLayout. Tapping any row opens
 * ActivityCharCrowd, and the add action opens ActivityAddCrowd, both with a left-slide animation.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterMyCrowdLayout;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityMyCrowd extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Light_NoTitleBar);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_my_crowd, width, height);
		setContentView(view);
		init();
	}
	
	public void init(){
		ListView myCrowdListView = (ListView) findViewById(R.id.myCrowdListView);
		myCrowdListView.setAdapter(new AdapterMyCrowdLayout(this));
		
		// The clicked position and id are ignored, so every row opens the same screen with no
		// extras.
		myCrowdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent i = new Intent();
				i.setClass(getApplicationContext(),
						ActivityCharCrowd.class);
				startActivity(i);
				overridePendingTransition(R.anim.leftin, R.anim.leftout);
			}
		});
	}
	
	@Override
	public void onGoBackClick(View view) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
	
	/**
	 * Starts the add screen with the application context and the same left-slide animation used
	 * for row taps.
	 */
	public void onClickAddCrowd(View view) {
		
		Intent i = new Intent();
		i.setClass(getApplicationContext(),
				ActivityAddCrowd.class);
		startActivity(i);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}
}
