/*
 * Sends an in-app broadcast request for an action and routes the single reply back to a caller's
 * callback. Each request gets a reply address from the static counter, which all instances share.
 * A receiver for that address is registered before the request goes out, and the address travels
 * in the "ServletRequest-address" extra. When a broadcast arrives on the address, the receiver
 * removes itself and passes the reply's "ServletResponse-context" extra to the handler.
 */
package com.quamevo.androidservlet.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamevo.androidservlet.config.ServletConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActionRequestHandler {
	/** numbers the requests, so each answers to an address (and receiver) of its own */
	private static final AtomicInteger requests = new AtomicInteger();
	private Context context;

	public interface ActionResponseHandler {
		public void onResponse(String context);
	}

	public ActionRequestHandler(Context context) {
		this.context = context;
	}

	public void doRequest(String action, String attribute,
			ActionResponseHandler responseHandler) {
		// For action "upload" as the third request in the process, the address is
		// "upload-3-ServletResponse".
		final String address = action + "-" + requests.incrementAndGet() + "-ServletResponse";
		try {
			final IntentFilter servletResponseFilter = new IntentFilter();
			servletResponseFilter.addAction(address);
			servletResponseFilter.setPriority(Integer.MAX_VALUE);
			// Registering before sending means a reply cannot arrive before its receiver exists.
			// The permission is the package name followed by SERVLET_PERMISSION, and only
			// broadcasters holding it reach this receiver.
			context.registerReceiver(servletResponseReceiver(responseHandler),
					servletResponseFilter, context.getPackageName() + ServletConfig.SERVLET_PERMISSION, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Intent servletRequestIntent = new Intent(action);
		// Limits delivery to receivers inside this app's own package.
		servletRequestIntent.setPackage(context.getPackageName());
		servletRequestIntent.putExtra("ServletRequest-address", address);
		servletRequestIntent.putExtra("Attribute", attribute);
		context.sendBroadcast(servletRequestIntent);
	}

	public void doRequest(String action, Map<String, String> attribute,
			ActionResponseHandler responseHandler) {
		final String address = action + "-" + requests.incrementAndGet() + "-ServletResponse";
		try {
			final IntentFilter servletResponseFilter = new IntentFilter();
			servletResponseFilter.addAction(address);
			servletResponseFilter.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(servletResponseReceiver(responseHandler),
					servletResponseFilter, context.getPackageName() + ServletConfig.SERVLET_PERMISSION, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Intent servletRequestIntent = new Intent(action);
		servletRequestIntent.setPackage(context.getPackageName());
		servletRequestIntent.putExtra("ServletRequest-address", address);
		// Each map entry becomes a string extra under its own key, so no "Attribute" extra is sent
		// unless the map holds that key.
		Iterator<Map.Entry<String, String>> it = attribute.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> pairs = it.next();
			servletRequestIntent.putExtra(pairs.getKey(), pairs.getValue());
		}
		context.sendBroadcast(servletRequestIntent);
	}

	BroadcastReceiver servletResponseReceiver(final ActionResponseHandler responseHandler) {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent servletResponseIntent) {
				try {
					// Unregisters through the same context it was registered on, which makes each
					// receiver handle one reply.
					context.unregisterReceiver(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				responseHandler.onResponse(servletResponseIntent
						.getStringExtra("ServletResponse-context"));
			}
		};
	}
}
