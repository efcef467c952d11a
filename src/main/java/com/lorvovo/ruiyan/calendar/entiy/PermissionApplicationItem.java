package com.lorvovo.ruiyan.calendar.entiy;

/**
 * 请假申请
 */
public class PermissionApplicationItem {

	/**
	 * All four are plain strings kept as given. Nothing here parses the time or the state.
	 */
	public String userName;	//申请人
	public String type;	//假别
	public String applyTime;	//申请时间
	public String state;	//审批状态
}
