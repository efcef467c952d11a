/*
 * Handles data-comparison requests. Unlike the paged actions, it sends no startIndex or pageSize:
 * only orgId, merchantId, userId and paramNum go to ServiceCore.getDataContrast.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.DataContrastData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 数据对比
 *
 */
public class ActionDataContrast extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		DataContrastData listData = serviceCore.getDataContrast(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), request.getParameter("paramNum"));
		// On a null result, a new DataContrastData carrying a network-error message is serialized
		// in its place, so the reply is still a JSON object.
		if(listData == null) {
			listData = new DataContrastData();
			listData.setError("网络错误!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
