/*
 * Serves the store ranking. orgId, merchantId, userId, startIndex, pageSize, paramNum and date are
 * passed, in that order, to ServiceCore.getShopRank, and the ShopRankListData it returns is
 * written back as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.ShopRankListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 店面排行
 *
 */
public class ActionRankingStore extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		// These are seven positional String arguments; a swapped pair would compile and reach the
		// service unnoticed.
		ShopRankListData listData = serviceCore.getShopRank(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"),
                request.getParameter("paramNum"), request.getParameter("date"));
		// A null result is swapped for a new ShopRankListData with a fixed error text.
		if(listData == null) {
			listData = new ShopRankListData();
			listData.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
