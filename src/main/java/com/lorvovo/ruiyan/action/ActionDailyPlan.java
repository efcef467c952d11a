/*
 * Answers a daily-plan request. orgId, merchantId, userId, startIndex and pageSize are passed
 * unchanged, as strings, to ServiceCore.getDailyPlan, and whatever comes back is serialized to
 * JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.DailyPlanListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 每日计划
 *
 */
public class ActionDailyPlan extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		DailyPlanListData listData = serviceCore.getDailyPlan(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"));
		// When the service returns null, a new DailyPlanListData with a fixed error text is sent
		// instead, so a JSON object is still written.
		if(listData == null) {
			listData = new DailyPlanListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
