/*
 * Returns performance-ranking detail. orgId, merchantId, userId and date are passed to
 * ServiceCore.getPerformanceRankingDetail, and the result is serialized with JsonUtil.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.PerformanceRankingDetailData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 业绩排名详情
 *
 */
public class ActionPerformanceRankingDetail extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		PerformanceRankingDetailData listData = serviceCore.getPerformanceRankingDetail(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), request.getParameter("date"));
		// Null from the service is turned into a new PerformanceRankingDetailData whose error is
		// set to a fixed text, keeping the reply a JSON object.
		if(listData == null) {
			listData = new PerformanceRankingDetailData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
