/*
 * Reports store target completion. orgId, merchantId, userId, startIndex and pageSize are
 * forwarded to ServiceCore.getStoresTheTarget, and the ShopTargetListData it returns is serialized
 * to the response.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.ShopTargetListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 店面目标完成情况
 *
 */
public class ActionStoresTheTarget extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		ShopTargetListData listData = serviceCore.getStoresTheTarget(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"));
		// When the service gives back null, a new ShopTargetListData whose error holds a fixed
		// text is written instead, so the client still receives a JSON object.
		if(listData == null) {
			listData = new ShopTargetListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
