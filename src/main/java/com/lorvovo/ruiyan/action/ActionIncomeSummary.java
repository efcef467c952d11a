/*
 * Answers an income-summary query by passing orgId, merchantId, userId and date, as received, to
 * ServiceCore.getIncomeSummary. The IncomeSummaryListData it returns is written as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.IncomeSummaryListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 查询收入汇总
 * 
 *
 */
public class ActionIncomeSummary extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		IncomeSummaryListData listData = serviceCore.getIncomeSummary(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), request.getParameter("date"));
		// When no data comes back, a new IncomeSummaryListData with a network-error message is
		// serialized, so the response still holds a JSON object.
		if(listData == null) {
			listData = new IncomeSummaryListData();
			listData.setError("网络错误!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
