/*
 * Serves a paged list of consumption records. The five request parameters are handed to
 * ServiceCore.getLastTurnover, and its LastTurnoverData result is written back as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.LastTurnoverData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 消费记录
 *
 */
public class ActionExpenditureRecord extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		LastTurnoverData listData = serviceCore.getLastTurnover(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"));
		// A null result is swapped for a new LastTurnoverData carrying a network-error message, so
		// failure is reported in the same JSON type as success.
		if(listData == null) {
			listData = new LastTurnoverData();
			listData.setError("网络错误!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
