/*
 * Holds app-wide state: a static instance set in onCreate, plus user, org, merchant and
 * screen-size fields. It also sets up image loading. Its uncaught-exception method shows a short
 * toast from a fresh looper thread, waits two seconds, then kills the process.
 */
package com.lorvovo.ruiyanadviser;

import android.app.Application;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.uac.entiy.LoginVO;
import com.lorvovo.ruiyan.util.ImageLoaderConfig;

public class BaseApplication extends Application implements  
Thread.UncaughtExceptionHandler{
	public static BaseApplication baseApplication;
	public LoginVO user = new LoginVO();
	public ConsumerDetailTo contomerDetail;
	public String orgId = "";
	public String merchantId = "";
	public int APP_Error;
	public int mScreenX = 0;// 屏幕的宽度.
	public int mScreenY = 0;// 屏幕的高度
	public static final String TAG = "CatchExcep"; 
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so other code can reach the running application through the static field.
		baseApplication = this;
		initExample();
		ImageLoaderConfig.initImageLoader(this, "ruiyan/image/");
	}
	/*
     * 未捕获异常
     */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for every non-null throwable, so the default handler is
		// reached only when ex is null and mDefaultHandler is set.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the toast thread time to show its message before the process is killed.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			// 退出程序
			finishActivity();
		}
	}
	/**
	 * 退出
	 */
	public void finishActivity() {
		System.out.println("uncaughtException");
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	public void initExample() {
	}
	/**
	 * 自定义错误处理,显示提示信息.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// 使用Toast来显示提示信息
		new Thread() {
			@Override
			public void run() {
				// A plain thread has no looper and Toast needs one; Looper.loop keeps the thread
				// alive so the toast can display.
				Looper.prepare();
				Toast.makeText(getApplicationContext(), "\ufffd\u0731\ufffd\u01f8,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u02f3\ufffd.",
						Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}.start();
		return true;
	}
}
