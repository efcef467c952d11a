/*
 * Loads the performance dashboard data with a single POST and exposes string codes for types,
 * periods and units. Unlike the BaseManage services, it calls the HttpRequest and JsonUtil
 * singletons directly and reports every failure by returning null rather than an error code.
 */
package com.lorvovo.ruiyan.service;

import android.text.TextUtils;

import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;
import com.lorvovo.ruiyan.performance.entiy.PerformanceData;
import com.lorvovo.ruiyan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class PerformanceService {

	/**
	 * Type codes; each value is the constant's name without its TYPE_ prefix.
	 */
	public static final String TYPE_CASH_POINT = "CASH_POINT";

	public static final String TYPE_CARD_POINT = "CARD_POINT";

	public static final String TYPE_PRODUCT_POINT = "PRODUCT_POINT";

	public static final String TYPE_SERVICE_POINT = "SERVICE_POINT";

	public static final String TYPE_BRAND = "BRAND";

	public static final String TYPE_VISIT_FREQUENCY = "VISIT_FREQUENCY";

	public static final String TYPE_PROJECT = "PROJECT";
	
	public static final String TYPE_SERIES = "SERIES";
	
	public static final String TYPE_SUPPLIER = "SUPPLIER";
	
	public static final String TYPE_PRODUCT = "PRODUCT";

	/**
	 * Period codes; each value is the constant's name without its PERIOD_ prefix.
	 */
	public static final String PERIOD_LAST_DAY = "LAST_DAY";

	public static final String PERIOD_CURRENT_DAY = "CURRENT_DAY";

	public static final String PERIOD_CURRENT_WEEK = "CURRENT_WEEK";

	public static final String PERIOD_CURRENT_MONTH = "CURRENT_MONTH";

	public static final String PERIOD_LAST_MONTH = "LAST_MONTH";

	public static final String PERIOD_CURRENT_YEAR = "CURRENT_YEAR";

	public static final String PERIOD_LAST_SEASON = "LAST_SEASON";
	public static final String PERIOD_LAST_YEAR = "LAST_YEAR";
	
	
	public static final String PERIOD_PAST_TWO_MONTH = "PAST_TWO_MONTH";
	public static final String PERIOD_PAST_THREE_MONTH = "PAST_THREE_MONTH";
	public static final String PERIOD_PAST_HALF_YEAR = "PAST_HALF_YEAR";

	/**
	 * Unit codes are short letters, with HY as the one two-letter code.
	 */
	public static final String UNIT_COUNT = "C";

	public static final String UNIT_POINT = "P";

	public static final String UNIT_MONTH = "M";

	public static final String UNIT_SEASON = "S";

	public static final String UNIT_YEAR = "Y";

	public static final String UNIT_HALF_YEAR = "HY";

	/**
	 * 績效仪表盘数据
	 * 
	 * @param orgId
	 * @param userId
	 * @param date
	 * @param merchantId
	 * @return 请求失败时为 null
	 */
	public PerformanceData getPerformanceData(String orgId, String userId,
			String date, String merchantId) {
		String url = HttpRequest.ip + "/performancePanel";

		Map<String, String> map = new HashMap<String, String>();
		map.put("date", date);
		map.put("userId", userId);
		// TextUtils.isEmpty treats both null and "" as empty, so either one sends merchantId; any
		// other orgId is sent instead, and merchantId is left out.
		if(TextUtils.isEmpty(orgId))
			map.put("merchantId", merchantId);
		else
			map.put("orgId", orgId);

		String charset = "utf-8";
		HttpResponse httpResponse = HttpRequest.getInstance().httPostRequest(
				url, map, charset);
		// A null httpResponse throws NullPointerException at getResponseCode inside this try. It
		// is caught, so the method returns null, just as it does for a non-200 status or a body
		// that fails to parse.
		try {
			if (httpResponse.getResponseCode() == 200) {
				String content = httpResponse.getContent();
				return JsonUtil.getInstance().fromJson(content,
						PerformanceData.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

}
