/*
 * Response subclass carrying a list of LastTurnoverItem entries in objList, reachable directly or
 * through its getter and setter.
 */
package com.lorvovo.ruiyan.performance.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

public class LastTurnoverData extends Response {
	
	public List<LastTurnoverItem> objList;

	public List<LastTurnoverItem> getObjList() {
		return objList;
	}

	public void setObjList(List<LastTurnoverItem> objList) {
		this.objList = objList;
	}

}
