/*
 * Serves the customer spending ranking. It reads nine parameters: orgId, merchantId, userId,
 * startIndex, pageSize, paramNum, level, tag and date. These go to ServiceCore.getConsumerRank,
 * and the result is sent back as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.ConsumerRankListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 顾客消费排行
 *
 */
public class ActionRankingCustomer extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		// level and tag are forwarded as raw strings alongside the paging values. Since every
		// argument is a String, a position mix-up still compiles.
		ConsumerRankListData listData = serviceCore.getConsumerRank(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"),
                request.getParameter("paramNum"), request.getParameter("level"), 
                request.getParameter("tag"), request.getParameter("date"));
		// A null result becomes a new ConsumerRankListData with a fixed error text, so a JSON
		// object is still written.
		if(listData == null) {
			listData = new ConsumerRankListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
