/*
 * Exposes an Intent's string extras as request parameters; a missing key gives null.
 */
package com.quamevo.androidservlet;

import android.content.Intent;

public class ServletRequest {
	private Intent intent;
	public ServletRequest(Intent intent) {
		this.intent = intent;
	}
	public String getParameter(String key) {
		return intent.getStringExtra(key);
	}
	
	public String getAttribute() {
		return intent.getStringExtra("Attribute");
	}
}
