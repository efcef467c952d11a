package com.lorvovo.ruiyan.net;

import com.lorvovo.ruiyan.util.JsonUtil;
import com.lorvovo.ruiyan.util.MapUtil;
import com.lorvovo.ruiyan.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求http通信类
 */
public class HttpRequest {

	/**
	 * Base address for requests (system property ruiyan.server, else http://localhost:8080);
	 * baseUrl arguments are used as given, so callers must prefix it themselves.
	 */
	public static final String ip = System.getProperty("ruiyan.server", "http://localhost:8080");

	private static HttpRequest httpRequest;

	private HttpClient httpClient;

	/**
	 * Lazily created shared client; not synchronized.
	 */
	public static HttpRequest getInstance() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest();
		}
		return httpRequest;
	}

	private HttpRequest() {
		// Pooled, so the worker threads can each have a connection at the same time.
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		// Connection and read timeouts are both 20 * 1000 = 20000 ms.
		httpClient.getParams().setParameter("http.connection.timeout", 20 * 1000);
		httpClient.getParams().setParameter("http.socket.timeout", 20 * 1000);
	}

	/**
	 * Calls the String overload because "" is a String literal, so no query string is appended.
	 */
	public HttpResponse httpGetRequest(String baseUrl) {
		return httpGetRequest(baseUrl, "");
	}

	/**
	 * get请求
	 * 
	 * @param baseUrl url
	 * @param obj 请求对象
	 */
	public HttpResponse httpGetRequest(String baseUrl, Object obj) {
		// If field extraction or conversion fails, the error is printed and the request goes out
		// without parameters.
		String param = "";
		try {
			param = httpParamConversion(MapUtil.getFieldVlaue(obj));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpGetRequest(baseUrl, param);
	}

	/**
	 * get请求
	 * 
	 * @param baseUrl url
	 * @param mapValues 请求参数
	 */
	public HttpResponse httpGetRequest(String baseUrl, Map<String, String> mapValues) {
		String param = "";
		try {
			param = httpParamConversion(mapValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpGetRequest(baseUrl, param);
	}

	/**
	 * get请求
	 * 
	 * @param baseUrl url
	 * @param param 请求参数
	 */
	public HttpResponse httpGetRequest(String baseUrl, String param) {
		// The string is appended as given, so values containing &, = or spaces must be encoded
		// by the caller (the map and object overloads encode theirs).
		HttpGet getMethod;
		if (StringUtil.isEmpty(param)) {
			getMethod = new HttpGet(baseUrl);
		} else {
			getMethod = new HttpGet(baseUrl + "?" + param);
		}
		// Returns null on any network failure, so callers must null-check before reading the
		// status.
		HttpResponse response = null;
		try {
			response = new HttpResponse(httpClient.execute(getMethod));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 参数转换，将Map转换为Get参数字符串
	 */
	private String httpParamConversion(Map<String, String> map) throws UnsupportedEncodingException {
		// Skips null or empty values but still adds the separator, e.g. {a=1, b="", c=2} gives
		// "a=1&&c=2" in map iteration order; values are URL-encoded as UTF-8.
		String param = "";
		Iterator<String> keys = map.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = map.get(key);
			if (value != null && !"".equals(value)) {
				param += key;
				param += "=";
				param += URLEncoder.encode(value, "UTF-8");
			}

			if (keys.hasNext()) {
				param += "&";
			}
		}
		return param;
	}

	/**
	 * Unlike the GET conversion, empty strings are kept here; only null values are dropped.
	 */
	private List<BasicNameValuePair> httpParamConversionList(Map<String, String> map) {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		Iterator<String> keys = map.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = map.get(key);
			if (value != null) {
				params.add(new BasicNameValuePair(key, value));
			}
		}
		return params;
	}

	/**
	 * post请求
	 * 
	 * @param baseUrl url
	 * @param obj 参数对象
	 */
	public HttpResponse httPostRequest(String baseUrl, Object obj, String contentType) {
		// Object is serialized to JSON and read back into a map so only fields with data become
		// form pairs; on failure params stays null.
		List<BasicNameValuePair> params = null;
		try {
			String str = JsonUtil.getInstance().toJson(obj);
			// 回去非null字段数据
			params = httpParamConversionList(MapUtil.getData(str));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httPostRequest(baseUrl, params, contentType);
	}

	/**
	 * post请求
	 * 
	 * @param baseUrl url
	 * @param mapValues 参数
	 */
	public HttpResponse httPostRequest(String baseUrl, Map<String, String> mapValues, String contentType) {
		List<BasicNameValuePair> params = null;
		try {
			params = httpParamConversionList(mapValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httPostRequest(baseUrl, params, contentType);
	}

	private HttpResponse httPostRequest(String baseUrl, List<BasicNameValuePair> params, String contentType) {
		HttpResponse response = null;
		try {
			HttpPost postMethod = new HttpPost(baseUrl);
			// Form fields are URL-encoded as UTF-8; a null params list throws here and the method
			// returns null.
			UrlEncodedFormEntity entiy = new UrlEncodedFormEntity(params, "utf-8");
			postMethod.setEntity(entiy);
			response = new HttpResponse(httpClient.execute(postMethod));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
