/*
 * Serves the product stock list. The five identity and paging parameters go to
 * ServiceCore.getProductList, and the StockLackListData it returns is written as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.StockLackListData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 商品库存查询
 * 
 *
 */
public class ActionMerchandiseInventory extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		StockLackListData listData = serviceCore.getProductList(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("userId"), 
                request.getParameter("startIndex"), request.getParameter("pageSize"));
		// A null result is replaced by a new StockLackListData with a fixed error string, so the
		// reply always has the same type.
		if(listData == null) {
			listData = new StockLackListData();
			listData.setError("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffd");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
		// Runs after the response is written, on both the success path and the null path, printing
		// a fixed line to standard output.
		System.out.println("\u951f\u65a4\u62f7\u54c1\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
	}

}
