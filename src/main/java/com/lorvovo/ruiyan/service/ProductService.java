/*
 * Fetches an organization's product list by POSTing orgId to /RecentArticleList and parsing the
 * UTF-8 body into ProductListVO; a non-200 status, a missing response or a parse error leaves the
 * result null.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.finance.entiy.ProductListVO;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;
import com.lorvovo.ruiyan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ProductService {
	public ProductListVO getProductListByOrg(String orgId) {
		ProductListVO rv = null;
		try {
			Map<String, String> json = new HashMap<String, String>();
			json.put("orgId", orgId);
			HttpResponse httpResponse = HttpRequest.getInstance()
					.httPostRequest(HttpRequest.ip + "/RecentArticleList", json, "");
			if (httpResponse.getResponseCode() == 200) {
				rv = JsonUtil.getInstance().fromJson(
						httpResponse.getContent("UTF-8"),
						ProductListVO.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rv;
	}

}
