/*
 * Serves the product list for an organization. doAction passes orgId to
 * ProductService.getProductListByOrg, substitutes an error-bearing ProductListVO when that returns
 * null, and writes the JSON to the response.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.finance.entiy.ProductListVO;
import com.lorvovo.ruiyan.service.ProductService;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

public class MerchandiseInventoryAction extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		// Console lines are printed before the lookup and after the response is written,
		// bracketing the whole request.
		System.out.println("\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd\u046f\ufffd\ufffd\u02bc");
		ProductService service = new ProductService();
		ProductListVO result = service.getProductListByOrg(request.getParameter("orgId"));
		if(result == null){
			result = new ProductListVO();
			result.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(result));
		System.out.println("\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd");
	}

}
