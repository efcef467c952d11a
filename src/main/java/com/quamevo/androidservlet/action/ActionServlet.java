/*
 * Starts and stops ServletService, and reports whether it is running, through one process-wide
 * instance. createServlet first registers a one-shot receiver for the service's start broadcast
 * and then starts the service. When that broadcast arrives, the receiver unregisters itself and
 * calls the listener. A sender must hold the app's servlet permission for the broadcast to reach
 * the receiver.
 */
package com.quamevo.androidservlet.action;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamevo.androidservlet.config.ServletConfig;
import com.quamevo.androidservlet.service.ServletService;

import java.util.List;

public class ActionServlet {
	private static ActionServlet actionServlet;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 回调 Listener ,当ActionServlet 创建时调用
	 * @see CreateServletListener
	 */
	private CreateServletListener createServletListener;
	
	private ActionServlet(Context context) {
		this.context = context;
	}
	
	/**
	 * Not synchronized; the first caller's context is kept and later contexts are ignored.
	 */
	public static ActionServlet getInstance(Context context) {
		if (actionServlet == null) {
			actionServlet = new ActionServlet(context);
		}
		return actionServlet;
	}
	/**
	 * 创建ActionServlet
	 * @param createServletListener
	 */
	public void createServlet(CreateServletListener createServletListener){
		this.createServletListener = createServletListener;
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ServletConfig.START_SERVLET_SERVICE_CALL_ACTION);
			intentFilter.setPriority(Integer.MAX_VALUE);
			// Registered before startService so the broadcast sent from the service's
			// onStartCommand is not missed; a registration failure is only printed and the service
			// still starts.
			context.registerReceiver(createServletReceiver, intentFilter, context.getPackageName() + ServletConfig.SERVLET_PERMISSION, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i=new Intent(context,ServletService.class);
        context.startService(i); 
	}
	/**
	 * 关闭ActionServlet
	 */
	public void closeServlet() {
		Intent i=new Intent(context,ServletService.class);
        context.stopService(i); 
	}
	/**
	 * 返回ActionServlet是或否运行
	 */
	public boolean isRunServlet() {
		System.out.println(ServletService.class.getName());
		ActivityManager myManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningService = myManager.
                getRunningServices(Integer.MAX_VALUE);
        for(int i=0;i<runningService.size();i++){
        	// Matches by full class name, so any running ServletService counts as running.
        	if(ServletService.class.getName().equals(runningService.get(i).service.getClassName())){
        		System.out.println("run"+ServletService.class.getName());
        		return true;
        	}
        }
        return false;
	}
	
	public interface CreateServletListener {
		public void onCreate();
	}
	private BroadcastReceiver createServletReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			try{
			// Unregistered before the listener runs so later start broadcasts do not call it again
			// until createServlet registers it anew; unregister errors are swallowed.
			context.unregisterReceiver(createServletReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
			if(createServletListener != null) {
				createServletListener.onCreate();
			}
		}
	};
}
