/*
 * An action whose doAction reads no request parameters and writes nothing to the response.
 */
package com.lorvovo.ruiyan.action;

import com.quamevo.androidservlet.ServletRequest;
import com.quamevo.androidservlet.ServletResponse;
import com.quamevo.androidservlet.action.Action;

public class LastTurnoverAction extends Action {

	@Override
	public void doAction(ServletRequest request, ServletResponse response) {
	}
}
