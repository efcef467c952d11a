/*
 * Holds appointment items in a list reachable both through the public objList field and through
 * getItems and setItems.
 */
package com.lorvovo.ruiyan.consumer.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 预约列表的蒸馏器
 */
public class ConsumerAppointmentListVO extends Response {

	private static final long serialVersionUID = 1L;
	/**
	 * Has no initializer, so it stays null until setItems runs or the field is assigned.
	 */
	public List<ConsumerAppointmentVO> objList;

	public List<ConsumerAppointmentVO> getItems() {
		return objList;
	}

	public void setItems(List<ConsumerAppointmentVO> items) {
		this.objList = items;
	}

}
