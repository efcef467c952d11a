/*
 * Base for the bottom-navigation screens. Every click handler opens its target screen and finishes
 * the current one, so only one navigation screen stays on the back stack. The back key exits only
 * when pressed twice within 2 seconds.
 */
package com.lorvovo.ruiyan.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

public class ActivityNavigation extends ActivityBase {
	long time_now = 0;// 为实现短时间内连击两下退出，

	public void onPerformanceClick(View v) {
		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityMain.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onHomeClick(View v) {
		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityHome.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickCustomerQuery(View v) {
		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityCustomerQuery.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickOperationAnalysis(View v) {
		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityOperationAnalysis.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the same ActivityHome as onHomeClick.
	 */
	public void onClicHome(View v) {
		try {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), ActivityHome.class);
			startActivity(i);
			finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other handlers, this one has no try/catch, so an exception from startActivity is
	 * not caught here.
	 */
	public void onPersonSettingClick(View v) {
		Intent i = new Intent();
		i.setClass(getApplicationContext(), ActivityPersonlSetting.class);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: the first press with time_now 0 shows the toast and records the time. A
			// press 1500 ms later finishes the screen. A press 2500 ms later shows the toast again
			// and restarts the 2-second window.
			long time_double = System.currentTimeMillis() - time_now;

			if (time_double > 2000 || time_now == 0) {
				Toast.makeText(ActivityNavigation.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				time_now = System.currentTimeMillis();

			} else {
				finish();
			}
		} else {

			// Keys other than a back press fall through to default handling. A back press is
			// always consumed by returning true.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
