/*
 * Fetches paged analysis data, covering purchasing, brand inventory and four customer statistics.
 * Each method POSTs form-encoded parameters to an endpoint under HttpRequest.ip and parses the
 * JSON into Supply, Inventory or CustomerAnalysis. Every method follows one flow through the
 * inherited BaseManage members: build the map, send it with request, store the reply in the shared
 * res field, then parse it with jsonutl. Results are never null. A non-200 status or a parse
 * failure returns an empty object carrying the status, and a missing response carries
 * Error_UNKNOW. Most methods send either orgId or merchantId, choosing by whether orgId is empty.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.analysis.CustomerAnalysis;
import com.lorvovo.ruiyan.analysis.Inventory;
import com.lorvovo.ruiyan.analysis.Supply;
import com.lorvovo.ruiyan.manage.BaseManage;
import com.lorvovo.ruiyan.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class OperationAnalysisService extends BaseManage {

	/**
	 * Unlike the other methods, this one always sends merchantId and adds orgId only when it is
	 * non-empty. A null orgId throws NullPointerException at isEmpty before any request is made.
	 */
	public Supply purchasingStatisticsByPage(String orgId,
			String merchantId, String type, int stargIndex, int pageSize) {
		Supply result = new Supply();
		Map<String, String> params = new HashMap<String, String>();
		if (!orgId.isEmpty()) {
			params.put("orgId", orgId + "");
		}
		params.put("merchantId", merchantId);
		params.put("type", type);
		// Paging values go as decimal strings, so stargIndex 0 and pageSize 20 are sent as
		// startIndex "0" and pageSize "20".
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");

		res = request.httPostRequest(HttpRequest.ip + "/purchasingStatisticsByPage", params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(), Supply.class);
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrCode(res.getResponseCode());
				}
			} else {
				result.setErrCode(res.getResponseCode());
			}
		} else {
			result.setErrCode(Error_UNKNOW);
		}
		return result;
	}

	public Inventory brandInventoryByPage(String orgId, String merchantId,
			String type, int stargIndex, int pageSize) {
		Inventory result = new Inventory();
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a null orgId into "null", which is non-empty, so the else branch
		// sends orgId as the text "null". An empty orgId sends merchantId instead: orgId "" with
		// merchantId "m1" gives merchantId=m1 and no orgId key.
		if (String.valueOf(orgId).isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");

		}

		params.put("type", type);
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");

		res = request.httPostRequest(HttpRequest.ip + "/brandInventoryByPage", params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {

					result = jsonutl.fromJson(res.getContent(),
							Inventory.class);

				} catch (Exception e) {
					e.printStackTrace();
					// The assignment above never completed, so the empty Inventory built at the
					// start is what gets returned, with the 200 status as its error code.
					result.setErrCode(res.getResponseCode());
				}
			} else {
				result.setErrCode(res.getResponseCode());
			}
		} else {
			result.setErrCode(Error_UNKNOW);
		}
		return result;
	}

	/**
	 * This method, getLiabilities, getSourceOfCustomers and debtStatisticsByPage share one shape
	 * and differ only in endpoint path; all four parse into CustomerAnalysis.
	 */
	public CustomerAnalysis getCustomerStatistics(String orgId,
			String merchantId, String userId, int stargIndex, int pageSize) {
		CustomerAnalysis result = new CustomerAnalysis();
		Map<String, String> params = new HashMap<String, String>();
		// orgId is used when non-empty and replaces merchantId entirely; an empty orgId falls back
		// to merchantId. A null orgId throws NullPointerException here, before any request.
		if (orgId.isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");
		}

		// userId is added in every case, alongside whichever owner key was chosen above.
		params.put("userId", userId);
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");

		res = request.httPostRequest(HttpRequest.ip + "/getCustomerStatistics", params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(), CustomerAnalysis.class);
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrCode(res.getResponseCode());
				}
			} else {
				result.setErrCode(res.getResponseCode());
			}
		} else {
			result.setErrCode(Error_UNKNOW);
		}
		return result;
	}

	/**
	 * Same orgId/merchantId choice and the same null rule as getCustomerStatistics; only the
	 * endpoint differs.
	 */
	public CustomerAnalysis getLiabilities(String orgId, String merchantId,
			String userId, int stargIndex, int pageSize) {
		CustomerAnalysis result = new CustomerAnalysis();
		Map<String, String> params = new HashMap<String, String>();
		if (orgId.isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");
		}

		params.put("userId", userId);
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");

		res = request.httPostRequest(HttpRequest.ip + "/getLiabilities", params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(), CustomerAnalysis.class);
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrCode(res.getResponseCode());
				}
			} else {
				result.setErrCode(res.getResponseCode());
			}
		} else {
			// Error_UNKNOW comes from BaseManage and is set only when request returned no response
			// at all.
			result.setErrCode(Error_UNKNOW);
		}
		return result;
	}

	/**
	 * Same orgId/merchantId choice and the same null rule as getCustomerStatistics; only the
	 * endpoint differs.
	 */
	public CustomerAnalysis getSourceOfCustomers(String orgId,
			String merchantId, String userId, int stargIndex, int pageSize) {
		CustomerAnalysis result = new CustomerAnalysis();
		Map<String, String> params = new HashMap<String, String>();
		if (orgId.isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");
		}

		params.put("userId", userId);
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");

		res = request.httPostRequest(HttpRequest.ip + "/getSourceOfCustomers", params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(), CustomerAnalysis.class);
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrCode(res.getResponseCode());
				}
			} else {
				result.setErrCode(res.getResponseCode());
			}
		} else {
			result.setErrCode(Error_UNKNOW);
		}
		return result;
	}

	/**
	 * The last of the four CustomerAnalysis queries, identical to getCustomerStatistics apart from
	 * its endpoint path.
	 */
	public CustomerAnalysis debtStatisticsByPage(String orgId,
			String merchantId, String userId, int stargIndex, int pageSize) {
		CustomerAnalysis result = new CustomerAnalysis();
		Map<String, String> params = new HashMap<String, String>();
		if (orgId.isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");
		}

		params.put("userId", userId);
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");

		res = request.httPostRequest(HttpRequest.ip + "/debtStatisticsByPage", params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(), CustomerAnalysis.class);
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrCode(res.getResponseCode());
				}
			} else {
				result.setErrCode(res.getResponseCode());
			}
		} else {
			result.setErrCode(Error_UNKNOW);
		}
		return result;
	}
}
