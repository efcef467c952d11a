/*
 * Shared string constants: service endpoint URLs formed by appending paths to one base address,
 * intent extra keys, HTTP content types, a reminder message and a preference key.
 */
package com.lorvovo.ruiyan.util;

public class Constant {

	/**
	 * Each Url_ constant below is concatenated from this base when the class initialises, so
	 * changing it moves every endpoint together.
	 */
	public static final String BaseUrl = "https://172.16.181.169:8080";
	public static final String Url_Login = BaseUrl + "/rss/service/appLogin";	
	public static final String Url_Custom = BaseUrl + "/rss/service/consumer/search";
	public static final String Url_AddCustomer = BaseUrl + "/rss/service/consumer/add";
	public static final String Url_OrgQuery = BaseUrl + "/rss/service/org/query";
	public static final String Url_ChangePwd = BaseUrl + "/rss/service/getPassword";
	public static final String Url_MSN = BaseUrl + "/rss/service/sendSmsVerifyCode";	
	public static final String Url_CustomDetail = BaseUrl + "/rss/service/consumer/get";	
	
	public static final String Intent_Name = "object";	
	public static final String Intent_ValueBack = "value";
	/**
	 * Values for a request's Content-Type header, selecting a form-encoded or a JSON body.
	 */
	public static final String ContenType_FORM = "application/x-www-form-urlencoded";
	public static final String ContenType_JSON = "application/json";
	public static final String Common_Remind = "\ufffd\ufffd\ufffd\u0535\ufffd\u01ac\ufffd\ufffd...";
	
	public final static String Prefreence_IsFirst = "isfirst";
	
}
