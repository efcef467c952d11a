/*
 * Returns a diagnosis report as JSON, fetched by ServiceCore.getDiagnosisReport from three request
 * parameters (orgId, merchantId and type), with no user or paging values.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.json.entiy.DiagnosisReportData;
import com.lorvovo.ruiyan.service.ServiceCore;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

/**
 * 诊断报告
 *
 */
public class ActionDiagnosisReport extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ServiceCore serviceCore = new ServiceCore();
		DiagnosisReportData listData = serviceCore.getDiagnosisReport(request.getParameter("orgId"),
                request.getParameter("merchantId"), request.getParameter("type"));
		// If the service returns null, a new DiagnosisReportData with a network-error message is
		// written instead.
		if(listData == null) {
			listData = new DiagnosisReportData();
			listData.setError("网络错误!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(listData));
	}

}
