/*
 * Fetches income-summary detail via ServiceCore.getIncomeSummaryDetail, passing orgId, merchantId,
 * userId and date. The IncomeSummaryDetailData it returns is written back as JSON through the
 * shared JsonUtil instance.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.IncomeSummaryDetailData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 更多数据
 *
 */
public class ActionMoreData extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		IncomeSummaryDetailData listData = serviceCore.getIncomeSummaryDetail(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("date"));
		// A null detail object is replaced by a new one with a fixed error text before
		// serialization.
		if(listData == null) {
			listData = new IncomeSummaryDetailData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
