/*
 * Serves daily-plan detail rows. The same five identity and paging parameters go to
 * ServiceCore.getDailyPlanDetails, and the returned DailyPlanDetailsListData is written to the
 * response through the shared JsonUtil instance.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.DailyPlanDetailsListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 每日计划详情
 *
 */
public class ActionDailyPlanDetails extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		DailyPlanDetailsListData listData = serviceCore.getDailyPlanDetails(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"));
		// Null from the service becomes a fresh DailyPlanDetailsListData whose error field holds a
		// fixed message, so the response has the same type as on success.
		if(listData == null) {
			listData = new DailyPlanDetailsListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
