/*
 * Carries one page of consumer details together with totals and a next-page flag.
 */
package com.lorvovo.ruiyan.consumer.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表的蒸馏器
 */
public class ConsumerListVO extends Response {

	/**
	 * Accessor names differ from the fields: getTotal and setTotal use totalCount, getData and
	 * setData use objList, and isNext and setNext use isNext.
	 */
	private Integer totalAmount;
	private boolean isNext;
	/**
	 * Both Integer totals are null until set, so unboxing them into an int throws
	 * NullPointerException.
	 */
	private Integer totalCount;
	public List<ConsumerDetailTo> objList = new ArrayList<ConsumerDetailTo>();

	public Integer getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}

	public boolean isNext() {
		return isNext;
	}

	public void setNext(boolean isNext) {
		this.isNext = isNext;
	}

	public Integer getTotal() {
		return this.totalCount;
	}

	public void setTotal(Integer total) {
		this.totalCount = total;
	}

	public List<ConsumerDetailTo> getData() {
		return objList;
	}

	/**
	 * Replaces the list reference itself, so passing null drops the empty default list.
	 */
	public void setData(List<ConsumerDetailTo> data) {
		this.objList = data;
	}

}
