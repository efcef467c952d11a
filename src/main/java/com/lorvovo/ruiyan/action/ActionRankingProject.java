/*
 * Serves the project ranking. The same eight parameters as the product ranking go to
 * ServiceCore.getItemRank: orgId, merchantId, userId, startIndex, pageSize, productProperty,
 * productNum and date. The ItemRankListData result is then written as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.ItemRankListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 项目排行
 *
 */
public class ActionRankingProject extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		// All arguments are Strings, so the positional order here must match getItemRank exactly.
		ItemRankListData listData = serviceCore.getItemRank(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"),
                request.getParameter("productProperty"), request.getParameter("productNum"),
                request.getParameter("date"));
		// Null from the service is replaced by a new ItemRankListData with a fixed error text.
		if(listData == null) {
			listData = new ItemRankListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
