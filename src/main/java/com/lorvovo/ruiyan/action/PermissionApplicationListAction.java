/*
 * Serves the permission application list for an organization, and ActivityAccessibility requests
 * it by name with an orgId parameter. doAction passes orgId and the flag true to
 * EventService.getPermissionApplicationList and writes the JSON result.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.calendar.entiy.PermissionApplicationListVO;
import com.lorvovo.ruiyan.service.EventService;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

public class PermissionApplicationListAction extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		EventService service = new EventService();
		PermissionApplicationListVO result = service.getPermissionApplicationList(request.getParameter("orgId"),true);
		// Null from the service becomes an empty list object with an error set.
		if(result == null){
		    result = new PermissionApplicationListVO();
		    result.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(result));
	}

}
