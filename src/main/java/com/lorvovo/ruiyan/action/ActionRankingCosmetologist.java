/*
 * Serves the beautician ranking. doAction reads seven parameters and passes them in this order to
 * ServiceCore.getBeauticianRank: orgId, merchantId, userId, startIndex, pageSize, paramNum and
 * date. The returned list is sent as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.BeauticianRankListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 美容师排行
 *
 */
public class ActionRankingCosmetologist extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		// Every argument is a String, so two swapped positions would still compile; the order here
		// must match the service method.
		BeauticianRankListData listData = serviceCore.getBeauticianRank(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"),
                request.getParameter("paramNum"), request.getParameter("date"));
		// When the service yields null, a new BeauticianRankListData with a fixed error text is
		// written instead.
		if(listData == null) {
			listData = new BeauticianRankListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
