/*
 * Fetches calendar-related lists: backlog items, permission applications, organisations, follow-up
 * customers and appointments. Each method puts orgId, isShop and any paging or time-range values
 * into a form map and posts it through the HttpRequest singleton. A 200 body is read as UTF-8 and
 * parsed with the JsonUtil singleton. Every method keeps its response in a local variable and
 * shares no state, and any failure yields null instead of an error-coded object.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.calendar.entiy.BacklogListVO;
import com.lorvovo.ruiyan.calendar.entiy.PermissionApplicationListVO;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentListVO;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerListVO;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;
import com.lorvovo.ruiyan.uac.entiy.OrgListVO;
import com.lorvovo.ruiyan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class EventService
{
	public BacklogListVO getBacklogList(String orgId, boolean isShop)
	{
		// Stays null unless a 200 reply parses, so null is the only failure signal callers get.
		BacklogListVO backlogListVO = null;
		try
		{
			Map<String, String> json = new HashMap<String, String>();

			json.put("orgId", orgId);
			// Boolean concatenation sends isShop as the text "true" or "false".
			json.put("isShop", "" + isShop);
			HttpResponse httpResponse = HttpRequest.getInstance().httPostRequest(HttpRequest.ip + "/RecentArticleList", json, "");
			// If the request yields no response, this dereference throws, and the catch below
			// turns that into a null result too.
			if (httpResponse.getResponseCode() == 200)
			{
				backlogListVO = JsonUtil.getInstance().fromJson(httpResponse.getContent("UTF-8"), BacklogListVO.class);
			}

		} catch (Exception e)
		{
			// Exceptions are printed and swallowed; the method still returns normally.
			e.printStackTrace();
		}
		return backlogListVO;
	}

	public PermissionApplicationListVO getPermissionApplicationList(String orgId, boolean isShop)
	{
		// Same request shape and null-on-failure rule as getBacklogList, parsed into
		// PermissionApplicationListVO.
		PermissionApplicationListVO permissionApplicationListVO = null;
		try
		{
			Map<String, String> json = new HashMap<String, String>();

			json.put("orgId", orgId);
			json.put("isShop", "" + isShop);
			HttpResponse httpResponse = HttpRequest.getInstance().httPostRequest(HttpRequest.ip + "/RecentArticleList", json, "");
			if (httpResponse.getResponseCode() == 200)
			{
				permissionApplicationListVO = JsonUtil.getInstance().fromJson(httpResponse.getContent("UTF-8"),PermissionApplicationListVO.class);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return permissionApplicationListVO;
	}

	public OrgListVO getNonObjectiveOrgList(String orgId, boolean isShop)
	{
		// Returns null on a non-200 status, a missing response or an unparsable body.
		OrgListVO obj = null;
		try
		{
			Map<String, String> json = new HashMap<String, String>();

			json.put("orgId", orgId);
			json.put("isShop", "" + isShop);
			HttpResponse httpResponse = HttpRequest.getInstance().httPostRequest(HttpRequest.ip + "/RecentArticleList", json, "");
			if (httpResponse.getResponseCode() == 200)
			{
				obj = JsonUtil.getInstance().fromJson(httpResponse.getContent("UTF-8"), OrgListVO.class);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	public ConsumerListVO getToBeReturnVisitConsumerList(String orgId, boolean isShop, Integer pageIndex,Integer pageSize)
	{
		ConsumerListVO obj = null;
		try
		{
			Map<String, String> json = new HashMap<String, String>();

			json.put("orgId", orgId);
			json.put("isShop", "" + isShop);
			// A null pageIndex or pageSize is sent as the text "null", because concatenation with
			// "" never fails.
			json.put("pageIndex", "" + pageIndex);
			json.put("pageSize", "" + pageSize);
			HttpResponse httpResponse = HttpRequest.getInstance().httPostRequest(HttpRequest.ip + "/RecentArticleList", json, "");
			if (httpResponse.getResponseCode() == 200)
			{
				obj = JsonUtil.getInstance().fromJson(httpResponse.getContent("UTF-8"), ConsumerListVO.class);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	public ConsumerAppointmentListVO getConsumerAppointmentList(String orgId, boolean isShop,Long startTime,Long endTime,Integer pageIndex,Integer pageSize)
	{
		ConsumerAppointmentListVO obj = null;
		try
		{
			Map<String, String> json = new HashMap<String, String>();

			json.put("orgId", orgId);
			json.put("isShop", "" + isShop);
			// Long bounds are sent as decimal text, so a null startTime or endTime becomes "null"
			// rather than being left out.
			json.put("startTime", "" + startTime);
			json.put("endTime", "" + endTime);
			json.put("pageIndex", "" + pageIndex);
			json.put("pageSize", "" + pageSize);
			HttpResponse httpResponse = HttpRequest.getInstance().httPostRequest(HttpRequest.ip + "/RecentArticleList", json, "");
			if (httpResponse.getResponseCode() == 200)
			{
				// Only a 200 reply is parsed; every other outcome leaves obj null.
				obj = JsonUtil.getInstance().fromJson(httpResponse.getContent("UTF-8"), ConsumerAppointmentListVO.class);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}
}
