/*
 * Serves the product ranking. orgId, merchantId, userId, startIndex, pageSize, productProperty,
 * productNum and date are passed to ServiceCore.getProductRank, and the ProductRankListData it
 * returns is written as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.ProductRankListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 产品排行
 *
 */
public class ActionRankingProduct extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		// The eight String arguments are positional, so their order must follow the service
		// method; the compiler cannot catch a swap.
		ProductRankListData listData = serviceCore.getProductRank(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"),
                request.getParameter("productProperty"), request.getParameter("productNum"),
                request.getParameter("date"));
		// If the service returns null, a new ProductRankListData with a fixed error text is sent
		// instead.
		if(listData == null) {
			listData = new ProductRankListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
