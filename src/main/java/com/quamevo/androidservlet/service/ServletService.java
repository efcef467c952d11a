/*
 * Android service that turns broadcasts into Action calls. On create it parses the raw
 * servlet_config resource into a map from url-pattern to Action. It then registers one receiver
 * whose filter holds every url-pattern as an action name and requires the app's servlet
 * permission. Each start broadcasts the start action back to the app, and destroy clears the map
 * and unregisters the receiver. A received action picks its Action, which runs on a new thread
 * with the Intent as request and a response addressed by the ServletRequest-address extra.
 */
package com.quamevo.androidservlet.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;
import com.quamevo.androidservlet.config.ServletConfig;
import com.quamevo.androidservlet.digester.Digester;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServletService extends Service{
	private Map<String , Action> servletContext = new HashMap<String, Action>();
	protected String config = "servlet_config.xml";
	protected Digester configDigester = null;
	
	/**
	 * Does the same dispatch as the receiver, but for a Message whose obj is the request Intent,
	 * on the looper of the thread that built the service.
	 */
	Handler servletHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent intent = (Intent) msg.obj;
			Action action = servletContext.get(intent.getAction());		
			System.out.println(action);
			if (action != null) {
				try {
					System.out.println(intent.getStringExtra("ServletRequest-address"));
					action.doAction(new ServletRequest(intent),new ServletResponse(intent.getStringExtra("ServletRequest-address"),ServletService.this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 接收Action参数并执行对应Action
	 */
	BroadcastReceiver ServletReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			final Action action = servletContext.get(intent.getAction());		
			System.out.println(action);
			if (action != null) {
				// A new thread per broadcast keeps doAction off the receiver's thread; exceptions
				// it throws are only printed.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							System.out.println(intent.getStringExtra("ServletRequest-address"));
							action.doAction(new ServletRequest(intent),new ServletResponse(intent.getStringExtra("ServletRequest-address"),ServletService.this));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	};
	/**
	 * 初始化Servlet
	 * @param context 上下文
	 */
	public void initServlet(Context context) {

		InputStream input = null;
		configDigester = new Digester(context);

		try {
			Resources resources = context.getResources();
			// getIdentifier returns 0 when no such resource exists; openRawResource then throws,
			// and the map stays empty, so the receiver listens for no actions.
			int id = resources.getIdentifier("servlet_config", "raw",
					getPackageName());
			input = resources.openRawResource(id);
			servletContext = configDigester.parse(input);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}

		}

	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Servlet初始化
		initServlet(this);
		/**
		 * 注册广播接收器
		 */
		initReceiver();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sent on every start, not just the first; onCreate has already registered the servlet
		// receiver by now, and ActionServlet's one-shot receiver waits for this broadcast.
		Intent createdIntent = new Intent(ServletConfig.START_SERVLET_SERVICE_CALL_ACTION);
		createdIntent.setPackage(getPackageName());
		sendBroadcast(createdIntent);
		return super.onStartCommand(intent, flags, startId);	
	}
	@Override
	public void onDestroy() {		
		super.onDestroy();
		servletContext.clear();
		configDigester = null;
		destroyReceiver();
	}
	/**
	 * 注销广播接收器
	 */
	public void destroyReceiver(){
		try {
			unregisterReceiver(ServletReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 注册广播接收器
	 */
	public void initReceiver(){
		try {
			IntentFilter intentFilter = new IntentFilter();
			// Must run after initServlet, since the filter is built from the parsed map's keys.
			Iterator<String> it = servletContext.keySet().iterator();
			while(it.hasNext()) {
				String action = it.next();
				System.out.println(action);
				intentFilter.addAction(action);
			}			
			intentFilter.setPriority(Integer.MAX_VALUE);
			registerReceiver(ServletReceiver, intentFilter, getPackageName() + ServletConfig.SERVLET_PERMISSION, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
