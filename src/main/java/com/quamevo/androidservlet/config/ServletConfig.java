package com.quamevo.androidservlet.config;

public class ServletConfig {
	/**
	 * 广播， 启动服务
	 */
	public static final String START_SERVLET_SERVICE_CALL_ACTION = "Action-CreateServlet";
	
}
