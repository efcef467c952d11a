/*
 * Wraps a list of leave application items in a Response through a getter and setter pair.
 */
package com.lorvovo.ruiyan.calendar.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 请假申请列表数据
 */
public class PermissionApplicationListVO extends Response {

	/**
	 * Null until setApplications runs; the setter stores the given list reference itself, so later
	 * changes to that list show here.
	 */
	private List<PermissionApplicationItem> applications;

	public List<PermissionApplicationItem> getApplications() {
		return applications;
	}

	public void setApplications(List<PermissionApplicationItem> applications) {
		this.applications = applications;
	}
}
