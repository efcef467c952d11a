/*
 * Downloads the update package on a background thread while a non-cancelable progress dialog is
 * shown. Back on the main thread, it shows a toast on failure or hands the file to the system
 * installer. start is the only entry point, and it must be called where a dialog can be shown.
 */
package com.lorvovo.ruiyan.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lorvovo.ruiyan.json.entiy.UpdateInfo;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载新版本安装包(下载时显示进度框), 完成后交给系统安装
 */
public class AppUpdate {

	private Context context;
	private UpdateInfo info;
	private ProgressDialog dialog;
	/**
	 * Bound to the main looper, so dismissing the dialog, the toast and startActivity all run on
	 * the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AppUpdate(Context context, UpdateInfo info) {
		this.context = context;
		this.info = info;
	}

	public void start() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在下载新版本");
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = download();
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (file == null) {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						} else {
							install(file);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Returns null when there is no response, a status other than 200, or any exception while
	 * copying. The copy goes to update.apk in the cache dir, and FileOutputStream overwrites any
	 * earlier download.
	 */
	private File download() {
		HttpResponse res = HttpRequest.getInstance().httpGetRequest(info.url);
		if (res == null || res.getResponseCode() != 200) {
			return null;
		}
		File file = new File(context.getCacheDir(), "update.apk");
		try {
			InputStream in = res.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority packageName + ".fileprovider" must match a FileProvider declared in the
		// manifest whose paths cover the cache dir; otherwise getUriForFile throws
		// IllegalArgumentException.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
				"application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI, and NEW_TASK lets a non-Activity
		// context start it.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
