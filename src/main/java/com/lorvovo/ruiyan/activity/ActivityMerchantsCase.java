/*
 * Shows a fixed merchant-case layout with no data loading. Both the back button and the back key
 * finish the screen with a right-slide animation.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityMerchantsCase extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_merchants_case, width, height);
		setContentView(view);
	}

	@Override
	public void onGoBackClick(View view) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

	/**
	 * Back finishes with the custom animation, then the key still goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onGoBackClick(null);
		}
		return super.onKeyDown(keyCode, event);
	}

}
