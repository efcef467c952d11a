/*
 * Base for a request handler: a Context is given through setContext, and then doAction reads the
 * request and writes its reply into the response.
 */
package com.quamevo.androidservlet.action;

import android.content.Context;

import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;

/**
 * Servlet 动作: 由 servlet_config.xml 配置, ServletService 收到对应广播时执行
 */
public abstract class Action {

	protected Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public abstract void doAction(ServletRequest request, ServletResponse response);
}
