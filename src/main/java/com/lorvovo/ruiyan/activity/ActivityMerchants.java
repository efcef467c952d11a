/*
 * Lists merchants through AdapterMerchantsLayout, and the back button and the hardware back key
 * leave the screen with a right-slide animation.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvovo.ruiyan.adapter.AdapterMerchantsLayout;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityMerchants extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup view = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_merchants, width, height);
		setContentView(view);
		init();
	}

	public void init() {
		ListView merchantsListView = (ListView) findViewById(R.id.merchantsListView);
		merchantsListView.setAdapter(new AdapterMerchantsLayout(this));

	}

	@Override
	public void onGoBackClick(View view) {
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

	public void onMerchantsCaseClick(View view) {
		// 案例

	}

	/**
	 * After finishing, the back event is still passed to the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onGoBackClick(null);
		}
		return super.onKeyDown(keyCode, event);
	}
}
