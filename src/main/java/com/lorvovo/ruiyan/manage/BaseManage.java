/*
 * Base for manager classes: each instance keeps its own string-keyed HashMap cache and takes the
 * shared HttpRequest and JsonUtil instances when built, so subclasses store and read values
 * through putCache, getCache and clearCache.
 */
package com.lorvovo.ruiyan.manage;

import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;
import com.lorvovo.ruiyan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseManage {
	public HttpRequest request;

	public HttpResponse res;

	public JsonUtil jsonutl;

	public final int Error_UNKNOW = 888;


	private Map<String, Object> cacheMap;

	public BaseManage() {
		cacheMap = new HashMap<String, Object>();
		request = HttpRequest.getInstance();
		jsonutl = JsonUtil.getInstance();
	}

	public void putCache(String key, Object obj) {
		cacheMap.put(key, obj);
	}

	public Object getCache(String key) {
		return cacheMap.get(key);
	}

	public void clearCache() {
		cacheMap.clear();
	}

	public class ThreadTask {

	}


	public void downloadFlie() {

	}

	/**
	 * Returns the map itself, not a copy, so changes made through it act on the cache.
	 */
	public Map<String, Object> getCacheMap() {
		return cacheMap;
	}

}
