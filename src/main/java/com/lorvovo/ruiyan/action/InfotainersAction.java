/*
 * Serves the recent article list for an organization. doAction passes the orgId parameter to
 * ContentService.getRecentArticleList and writes the result to the response as JSON.
 */
package com.lorvovo.ruiyan.action;

import com.lorvovo.ruiyan.content.entiy.ArticleListVO;
import com.lorvovo.ruiyan.service.ContentService;
import com.lorvovo.ruiyan.util.JsonUtil;
import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

public class InfotainersAction extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
		ContentService service = new ContentService();
		ArticleListVO result = service.getRecentArticleList(request.getParameter("orgId"), null );
		// When the service yields null, an empty ArticleListVO carrying an error message is sent
		// instead.
		if(result == null){
			result = new ArticleListVO();
			result.setError("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		response.sendWriter(JsonUtil.getInstance().toJson(result));
	}

}
