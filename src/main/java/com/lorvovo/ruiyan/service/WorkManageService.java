/*
 * Wraps back-end HTTP endpoints for store and adviser targets, expense records, target lists and
 * target customers. Each public method builds a string map of form fields and posts it as
 * application/x-www-form-urlencoded to HttpRequest.ip plus a fixed path. It then parses the JSON
 * body of a 200 reply into a result object with jsonutl. Each method stores the reply in the
 * inherited res field before reading it, so that field holds the latest reply for this instance. A
 * null reply sets Error_UNKNOW; any other status, or a body that fails to parse, sets that status
 * as errCode on a blank result.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.json.entiy.AdviserPerformce;
import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.json.entiy.ExpandInfo;
import com.lorvovo.ruiyan.json.entiy.TargetCustomer;
import com.lorvovo.ruiyan.json.entiy.TargetInfo;
import com.lorvovo.ruiyan.manage.BaseManage;
import com.lorvovo.ruiyan.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes request, jsonutl, the res field and Error_UNKNOW from BaseManage; none of them are
 * declared in this class.
 */
public class WorkManageService extends BaseManage {

	/**
	 * Fetches one page of targets scoped to orgId, or to merchantId when orgId is empty;
	 * startIndex and pageSize go out as decimal strings, so 20 and 10 are sent as "20" and "10".
	 */
	public TargetInfo shopTarget(String orgId, String merchantId,
			String date, String param, int startIndex, int pageSize) {
		// Built up front so every failure path has an object to carry errCode; on success it is
		// replaced by the parsed object.
		TargetInfo result = new TargetInfo();

		String url = HttpRequest.ip + "/shopTarget";
		Map<String, String> params = new HashMap<String, String>();
		// orgId must be non-null, since isEmpty is called on it; only one scope key is sent, and
		// orgId wins whenever it is non-empty, even if merchantId is also given.
		if (orgId.isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");
		}
		params.put("date", date);
		params.put("param", param);
		params.put("startIndex", startIndex + "");
		params.put("pageSize", pageSize + "");
		// 调用后台接口
		res = request.httPostRequest(url, params,
				"application/x-www-form-urlencoded");
		// A null reply means no response object came back, and it is reported as Error_UNKNOW
		// rather than as an HTTP status.
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),
							TargetInfo.class);
				} catch (Exception e) {
					// A 200 reply whose body fails to parse returns the blank result with errCode
					// 200, so errCode 200 alone does not mean the fields were filled.
					e.printStackTrace();
					result.setErrCode(res.getResponseCode());
				}
			} else {
				// Any non-200 status, such as 500, is copied into errCode unchanged.
				result.setErrCode(res.getResponseCode());
			}
		} else {
			result.setErrCode(Error_UNKNOW);
		}
		return result;
	}
	
	/**
	 * Saves target figures under the same orgId-or-merchantId rule as shopTarget; data must be
	 * non-null, and each of its fields is posted under a key that matches the field name.
	 */
	public Response setTarget(String orgId, String merchantId, TargetInfo.Info data) {
		Response result = new Response();

		String url = HttpRequest.ip + "/setTarget";
		Map<String, String> params = new HashMap<String, String>();
		if (orgId.isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");
		}
		// Field values go in unchanged; HashMap accepts null values, so a null field is passed on
		// to the request layer as null.
		params.put("pointIncome", data.pointIncome);
		params.put("handWork", data.handWork);
		params.put("product", data.product);
		params.put("spend", data.spend);
		params.put("guestFlow", data.guestFlow);
		params.put("newGuestAmount", data.newGuestAmount);
		params.put("gusetPrice", data.gusetPrice);
		params.put("itemAmount", data.itemAmount);
		params.put("targetMongth", data.targetMongth);
		// 调用后台接口
		res = request.httPostRequest(url, params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),
							Response.class);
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
	 * Posts the same eight target figures as setTarget, but reads them through getters and sends
	 * them for one userId to /setConsultantTarget, with no store scope and no targetMongth.
	 */
	public Response setTargetAdviser(String userId, AdviserPerformce data) {
		Response result = new Response();

		String url = HttpRequest.ip + "/setConsultantTarget";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("pointIncome", data.getPointIncome());
		params.put("handWork", data.getHandWork());
		params.put("product", data.getProduct());
		params.put("spend", data.getSpend());
		params.put("guestFlow", data.getGuestFlow());
		params.put("newGuestAmount", data.getNewGuestAmount());
		params.put("gusetPrice", data.getGusetPrice());
		params.put("itemAmount", data.getItemAmount());
		
		
		// 调用后台接口
		res = request.httPostRequest(url, params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),
							Response.class);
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
	 * All five arguments are posted as-is under their own names, and the reply is parsed as a
	 * plain Response.
	 */
	public Response addExpense(String orgId, String userId, String type, String cost, String content) {
		Response result = new Response();

		String url = HttpRequest.ip + "/addExpense";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", orgId);
		params.put("userId", userId);
		params.put("type", type);
		params.put("cost", cost);
		params.put("content", content);
		// 调用后台接口
		res = request.httPostRequest(url, params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),
							Response.class);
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
	 * Sends the same fields as addExpense plus id, posted to /updateExpense.
	 */
	public Response updateExpense(String orgId, String userId, String type, String cost, String content, String id) {
		Response result = new Response();

		String url = HttpRequest.ip + "/updateExpense";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", orgId);
		params.put("userId", userId);
		params.put("type", type);
		params.put("cost", cost);
		params.put("content", content);
		params.put("id", id);
		// 调用后台接口
		res = request.httPostRequest(url, params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),
							Response.class);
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
	 * Unlike shopTarget and getTargetList, this sends both merchantId and orgId whether or not
	 * either is empty; stargIndex is posted under the key startIndex.
	 */
	public ExpandInfo expenseList(String orgId, String merchantId,
			int stargIndex, int pageSize) {

		ExpandInfo result = new ExpandInfo();

		String url = HttpRequest.ip + "/expenseList";
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantId", merchantId);
		params.put("orgId", orgId + "");
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");

		// 调用后台接口
		res = request.httPostRequest(url, params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),ExpandInfo.class);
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
	 * Posts userId to /getTargetInfo and reads the reply as a DailyPlanListData, the same type
	 * that getTargetList returns.
	 */
	public DailyPlanListData getTargetInfo(String orgId, String userId) {
		DailyPlanListData result = new DailyPlanListData();
	
		String url = HttpRequest.ip + "/getTargetInfo";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);

		// 调用后台接口
		res = request.httPostRequest(url, params,
				"application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),DailyPlanListData.class);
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
	 * Pages through target entries using shopTarget's scope rule; for example, orgId "" with
	 * merchantId "m1", index 0 and size 10 sends merchantId=m1, startIndex=0 and pageSize=10.
	 */
	public DailyPlanListData getTargetList(String orgId, String merchantId, int stargIndex, int pageSize) {
		DailyPlanListData result = new DailyPlanListData();
		
		String url = HttpRequest.ip + "/getTargetList";
		Map<String, String> params = new HashMap<String, String>();
		if (orgId.isEmpty()) {
			params.put("merchantId", merchantId);
		} else {
			params.put("orgId", orgId + "");
		}
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");
		// 调用后台接口
		res = request.httPostRequest(url, params, "application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),
							DailyPlanListData.class);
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
	 * Pages the customers for userId; stargIndex is sent as startIndex, so index 0 and size 20 are
	 * posted as "0" and "20".
	 */
	public TargetCustomer searchConsumerByUserId(String userId, int stargIndex, int pageSize) {
		TargetCustomer result = new TargetCustomer();
		
		String url = HttpRequest.ip + "/searchConsumerByUserId";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("startIndex", stargIndex + "");
		params.put("pageSize", pageSize + "");
		// 调用后台接口
		res = request.httPostRequest(url, params, "application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(),TargetCustomer.class);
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
	 * One person's targets: orgId and the person's userId are sent.
	 */
	public TargetInfo shopTargetDetail(String orgId, String userId) {
		// Both ids are put in unconditionally, unlike shopTarget, which sends only one scope key.
		TargetInfo result = new TargetInfo();
		
		String url = HttpRequest.ip + "/shopTargetDetail";
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", orgId);
		params.put("userId", userId);
		// 调用后台接口
		res = request.httPostRequest(url, params, "application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					result = jsonutl.fromJson(res.getContent(), TargetInfo.class);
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
