/*
 * Personal-settings screen inside the navigation set. It shows the user's avatar and the app's
 * version name. The update check runs on a worker thread with the installed version code. If the
 * server reports a newer code, the worker stores the reply in info and posts message 1 to the
 * main-thread handler, which asks the user and then starts AppUpdate with that info. Its own
 * two-press back-key exit uses a separate time_now field.
 */
package com.lorvovo.ruiyan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovo.ruiyan.json.entiy.UpdateInfo;
import com.lorvovo.ruiyan.util.AppUpdate;
import com.lorvovo.ruiyan.util.BitmapUtil;
import com.lorvovo.ruiyan.util.DlgInterface;
import com.lorvovo.ruiyan.util.SystemUtils;
import com.lorvovo.ruiyan.util.ViewTool;
import com.lorvovo.ruiyanadviser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityPersonlSetting extends ActivityNavigation {
	ImageView iv_icon;
	String app_version;
	private int version_code;
	/**
	 * Hides ActivityNavigation.time_now. The onKeyDown below reads and writes only this field.
	 */
	long time_now = 0;// 上次按返回键的时间，2秒内再按一次则退出

	TextView tv_update;
	/**
	 * Shows the confirmation on the main thread. info was assigned by the worker before message 1
	 * was posted.
	 */
	Handler hd = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {

				mdialog.showSureDialog(new DlgInterface() {

					@Override
					public void sure(Object obj) {
						(new AppUpdate(ActivityPersonlSetting.this, info))
								.start();
					}

					@Override
					public void cancle(Object obj) {

					}
				}, "有最新版本 是否立即更新?");
			}
		};
	};

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup viewgroup = ViewTool.inflateLayoutPixels(this,
				R.layout.layout_personal_setting, width, height);
		setContentView(viewgroup);
		init();

	}

	private void init() {
		app_version = SystemUtils.getAppVersionName(this);
		iv_icon = (ImageView) findViewById(R.id.image_icon);
		ImageLoader.getInstance().displayImage(BitmapUtil.getPicPath(app.user.picturePath),
				iv_icon);
		tv_update = (TextView) findViewById(R.id.tv_update);
		tv_update.setText(app_version);
		// Read once here and used both as the value sent to the check and in the comparison with
		// the reply's code.
		version_code = SystemUtils.getAppVersionCode(ActivityPersonlSetting.this);
	}

	UpdateInfo info;

	public void onUpdateClick(View v) {
		mdialog.showLoading("正在检测版本");
		threadUtl.doThread(new DlgInterface() {

			@Override
			public void sure(Object obj) {
				info = loginservice.checkVersion(version_code, 2);

				// An update is offered only on success with a strictly higher code. An equal code
				// or a failure shows the reply's info text instead.
				if (info.isSuccess() && info.code > version_code) {
					hd.sendEmptyMessage(1);

				} else {
					mdialog.showToastHandler(info.getInfo());

				}
				mdialog.dismissLoading();
			}

			@Override
			public void cancle(Object obj) {
				mdialog.dismissLoading();
				mdialog.showToast((String) obj);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			long time_double = System.currentTimeMillis() - time_now;

			if (time_double > 2000 || time_now == 0) {
				// Same 2-second rule as ActivityNavigation, but the toast uses the application
				// context.
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				time_now = System.currentTimeMillis();

			} else {

				finish();
			}
		} else {

			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
