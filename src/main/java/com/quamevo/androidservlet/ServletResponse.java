/*
 * Replies by broadcast: the action is the address given at construction, delivery is limited to
 * this app's package, and the text goes in the "ServletResponse-context" extra.
 */
package com.quamevo.androidservlet;

import android.content.Context;
import android.content.Intent;

public class ServletResponse{
	private String address;
	private Context context;
	public ServletResponse(String address,Context context) {
		this.address =address;
		this.context= context;
	}
	public void sendWriter(String info) {
		Intent intent = new Intent(address);
		intent.setPackage(context.getPackageName());
		intent.putExtra("ServletResponse-context", info);
		context.sendBroadcast(intent);
	}
}
