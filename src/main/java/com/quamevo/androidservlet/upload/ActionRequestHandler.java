package com.quamevo.androidservlet.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamevo.androidservlet.config.ServletConfig;

import java.util.Iterator;
import java.util.Map;

public class ActionRequestHandler {
	private ActionResponseHandler responseHandler;
	private Context context;

	public interface ActionResponseHandler {
		public void onResponse(String context);
	}

	public ActionRequestHandler(Context context) {
		this.context = context;
	}

	public void doRequest(String action, String attribute,
			ActionResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
		try {
			final IntentFilter servletResponseFilter = new IntentFilter();
			servletResponseFilter.addAction(action + "-ServletResponse");
			servletResponseFilter.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(servletResponseReceiver,
					servletResponseFilter, context.getPackageName() + ServletConfig.SERVLET_PERMISSION, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Intent servletRequestIntent = new Intent(action);
		servletRequestIntent.setPackage(context.getPackageName());
		servletRequestIntent.putExtra("ServletRequest-address", action
				+ "-ServletResponse");
		servletRequestIntent.putExtra("Attribute", attribute);
		context.sendBroadcast(servletRequestIntent);
	}

	public void doRequest(String action, Map<String, String> attribute,
			ActionResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
		try {
			final IntentFilter servletResponseFilter = new IntentFilter();
			servletResponseFilter.addAction(action + "-ServletResponse");
			servletResponseFilter.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(servletResponseReceiver,
					servletResponseFilter, context.getPackageName() + ServletConfig.SERVLET_PERMISSION, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Intent servletRequestIntent = new Intent(action);
		servletRequestIntent.setPackage(context.getPackageName());
		servletRequestIntent.putExtra("ServletRequest-address", action
				+ "-ServletResponse");
		Iterator<Map.Entry<String, String>> it = attribute.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> pairs = it.next();
			servletRequestIntent.putExtra(pairs.getKey(), pairs.getValue());
		}
		context.sendBroadcast(servletRequestIntent);
	}

	BroadcastReceiver servletResponseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent servletResponseIntent) {
			try {
				context.unregisterReceiver(servletResponseReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			responseHandler.onResponse(servletResponseIntent
					.getStringExtra("ServletResponse-context"));
		}
	};
}
