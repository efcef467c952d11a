/*
 * Makes the same EventService.getPermissionApplicationList call as
 * PermissionApplicationListAction, with orgId and true, and returns the result as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.calendar.entiy.PermissionApplicationListVO;
import com.lorvovo.ruiyan.service.EventService;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

public class StoresTheTargetAction extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		EventService service = new EventService();
		PermissionApplicationListVO result = service.getPermissionApplicationList(request.getParameter("orgId"),true);
		// A null service result is replaced by an empty PermissionApplicationListVO with an error
		// set before serializing.
		if(result == null){
		    result = new PermissionApplicationListVO();
		    result.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(result));
	}

}
