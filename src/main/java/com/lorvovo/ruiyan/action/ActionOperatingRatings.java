/*
 * Returns operating ratings for a merchant. Only orgId and merchantId are read from the request
 * and passed to ServiceCore.getOperatingRatings, and the result is sent as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.OperatingRatingsListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 经营评级 
 *
 */
public class ActionOperatingRatings extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		OperatingRatingsListData listData = serviceCore.getOperatingRatings(request.getParameter("orgId"),
                request.getParameter("merchantId"));
		// With no result from the service, a new OperatingRatingsListData carrying a fixed error
		// text is sent.
		if(listData == null) {
			listData = new OperatingRatingsListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
