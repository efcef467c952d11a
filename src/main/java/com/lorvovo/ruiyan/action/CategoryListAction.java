/*
 * Serves the category list for an organization as JSON. doAction passes the orgId and parentId
 * request parameters to ContentService.getCategoryList and writes the serialized result to the
 * response.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.content.entiy.CategoryListVO;
import com.lorvovo.ruiyan.service.ContentService;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

public class CategoryListAction extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ContentService service = new ContentService();
		CategoryListVO result = service.getCategoryList(request.getParameter("orgId"), request.getParameter("parentId"), null);
		// A null result becomes an empty CategoryListVO with an error set, so JSON is still
		// written instead of a serialized null.
		if(result==null){
            result = new CategoryListVO();
            result.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
        }
		response.sendWriter(JsonUtil.getInstance().toJson(result));
	}

}
