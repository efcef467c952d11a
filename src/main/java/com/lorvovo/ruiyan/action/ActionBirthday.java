/*
 * Answers a birthday-list request: doAction forwards orgId, merchantId, userId, startIndex and
 * pageSize to ServiceCore.getBirthdayList and writes the result back as JSON. If the service
 * yields null, an object carrying an error is sent instead.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.BirthdayListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 生日信息
 *
 */
public class ActionBirthday extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		BirthdayListData listData = serviceCore.getBirthdayList(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"));
		// A null result is replaced so the client still receives a JSON object, here with a
		// network-error message.
		if(listData == null) {
			listData = new BirthdayListData();
			listData.setError("网络错误!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
