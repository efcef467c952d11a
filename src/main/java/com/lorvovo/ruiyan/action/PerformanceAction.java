/*
 * Serves performance figures. doAction forwards the orgId, userId, date and merchantId request
 * parameters, in that order, to PerformanceService.getPerformanceData and writes the result as
 * JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.performance.entiy.PerformanceData;
import com.lorvovo.ruiyan.service.PerformanceService;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

public class PerformanceAction extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		PerformanceService service = new PerformanceService();
		// Prints a console marker before the lookup.
		System.out.println("\ufffd\u04ff\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04b3-\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-------------------------------------");
		PerformanceData result = service.getPerformanceData(request.getParameter("orgId"), request.getParameter("userId"), request.getParameter("date") , request.getParameter("merchantId"));
		// A null result is swapped for an empty PerformanceData with an error message, so the
		// client still gets a JSON object.
		if(result == null){
		    result = new PerformanceData();
		    result.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(result));
	}

}
