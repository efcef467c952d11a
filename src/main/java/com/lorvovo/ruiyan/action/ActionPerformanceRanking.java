/*
 * Serves a performance ranking. orgId, merchantId, userId, paramNum and date go unchanged to
 * ServiceCore.getPerformanceRanking, and the list it returns is written out as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.PerformanceRankingListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 业绩排名
 *
 */
public class ActionPerformanceRanking extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		PerformanceRankingListData listData = serviceCore.getPerformanceRanking(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("paramNum"), request.getParameter("date"));
		// If the ranking comes back null, a new PerformanceRankingListData with a fixed error text
		// takes its place, so a JSON object is still written.
		if(listData == null) {
			listData = new PerformanceRankingListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
