/*
 * Serves the counselor ranking. orgId, merchantId, userId, startIndex, pageSize, paramNum and date
 * go, in that order, to ServiceCore.getAdviserRank, and its AdviserRankListData is written as
 * JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.AdviserRankListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 咨询师排行
 *
 */
public class ActionRankingCounselor extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		// All seven arguments are Strings, so their order against the service signature is not
		// checked by the compiler.
		AdviserRankListData listData = serviceCore.getAdviserRank(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"),
                request.getParameter("paramNum"), request.getParameter("date"));
		// A null ranking is replaced by a new AdviserRankListData with a fixed error text.
		if(listData == null) {
			listData = new AdviserRankListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
