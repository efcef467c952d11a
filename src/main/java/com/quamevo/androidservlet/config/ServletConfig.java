package com.quamevo.androidservlet.config;

public class ServletConfig {
	/**
	 * 广播， 启动服务
	 */
	public static final String START_SERVLET_SERVICE_CALL_ACTION = "Action-CreateServlet";
	/**
	 * The app's package name + this suffix names the signature permission (declared and used in the
	 * manifest) that the servlet receivers require of a sender, so only this app's broadcasts reach them.
	 */
	public static final String SERVLET_PERMISSION = ".permission.SERVLET";
	
}
