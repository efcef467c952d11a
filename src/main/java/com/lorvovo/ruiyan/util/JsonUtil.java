/*
 * One shared Gson wrapper, created lazily. getInstance is synchronized so concurrent first calls
 * still create one instance.
 */
package com.lorvovo.ruiyan.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转
 */
public class JsonUtil {

	private static JsonUtil jsonUtil;

	private Gson gson = new Gson();

	public static synchronized JsonUtil getInstance() {
		if (jsonUtil == null) {
			jsonUtil = new JsonUtil();
		}
		return jsonUtil;
	}

	public <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
