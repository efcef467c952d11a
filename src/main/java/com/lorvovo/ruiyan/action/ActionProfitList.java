/*
 * Serves the profit list. orgId, merchantId, userId and paramNum, with no paging values, are
 * forwarded to ServiceCore.getProfitList, and the ProfitListData result is written as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.ProfitListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 利润列表
 *
 */
public class ActionProfitList extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		ProfitListData listData = serviceCore.getProfitList(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("paramNum"));
		// A null result is replaced by a new ProfitListData carrying a fixed error message before
		// the single write below.
		if(listData == null) {
			listData = new ProfitListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
