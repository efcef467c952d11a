/*
 * Shows a splash layout for 2000 ms, then opens the guide on the first launch and the login screen
 * on later ones, closing itself with a fade.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovo.ruiyan.util.PreferenceUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;

public class ActivityWelcome extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ViewGroup vg = ViewTool.inflateLayoutPixels(this, R.layout.layout_welcome, width, height);
		setContentView(vg);

		JudgeState();
	}

	@Override
	protected void onResume() {
		app.APP_Error = 1;
		super.onResume();
	}

	private void JudgeState() {

		int is_first = PreferenceUtils.getPrefInt(ActivityWelcome.this, "isfirst", 0);

		if (is_first == 0) {
			// The flag is written before the delay, so even if the app is left during the splash,
			// the next launch goes straight to login.
			PreferenceUtils.setPrefInt(ActivityWelcome.this, "isfirst", 1);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					intentTo(ActivityGuide.class);
					finish();
					overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);

				}
			}, 2000);

		} else {

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					intentTo(ActivityLogin.class);
					finish();
					overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);

				}
			}, 2000);
		}

	}

	/* 禁用keycode_back键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super stops the key from closing the splash; the
			// delayed move still happens.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
