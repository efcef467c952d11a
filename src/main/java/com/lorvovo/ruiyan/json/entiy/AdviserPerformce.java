/*
 * Carries eight performance figures for an adviser as private String fields, each reached through
 * a plain getter and setter pair that stores and returns the value unchanged, with no parsing,
 * checks or defaults.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

public class AdviserPerformce extends Response{

	private static final long serialVersionUID = 1L;

	/**
	 * 积点产出
	 */
	private String pointIncome;

	/**
	 * 手工
	 */
	private String handWork;
	
	/**
	 * 总营业额
	 */
	private String product;
	
	/**
	 * 消耗
	 */
	private String spend;
	
	/**
	 * 总客流
	 */
	private String guestFlow;
	
	/**
	 * 新增客户
	 */
	private String newGuestAmount;

	/**
	 * 顾客单价
	 */
	private String gusetPrice;

	/**
	 * 项目数
	 */
	private String itemAmount;

	/**
	 * 积点产出
	 */
	public String getPointIncome() {
		// Returns whatever was last set, or null if nothing set it; numeric use needs parsing by
		// the caller.
		return pointIncome;
	}

	/**
	 * 积点产出
	 */
	public void setPointIncome(String pointIncome) {
		// Stores the String as given; null and non-numeric text are both accepted.
		this.pointIncome = pointIncome;
	}

	/**
	 * 手工
	 */
	public String getHandWork() {
		return handWork;
	}

	/**
	 * 手工
	 */
	public void setHandWork(String handWork) {
		this.handWork = handWork;
	}
	
	/**
	 * 总营业额
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * 总营业额
	 */
	public void setProduct(String product) {
		this.product = product;
	}
	
	/**
	 * 消耗
	 */
	public String getSpend() {
		return spend;
	}

	/**
	 * 消耗
	 */
	public void setSpend(String spend) {
		this.spend = spend;
	}
	
	/**
	 * 总客流
	 */
	public String getGuestFlow() {
		return guestFlow;
	}

	/**
	 * 总客流
	 */
	public void setGuestFlow(String guestFlow) {
		this.guestFlow = guestFlow;
	}
	
	/**
	 * 新增客户
	 */
	public String getNewGuestAmount() {
		return newGuestAmount;
	}

	/**
	 * 新增客户
	 */
	public void setNewGuestAmount(String newGuestAmount) {
		this.newGuestAmount = newGuestAmount;
	}

	/**
	 * 顾客单价
	 */
	public String getGusetPrice() {
		// The field and its accessors keep the gusetPrice spelling, so callers must use
		// getGusetPrice and setGusetPrice as written.
		return gusetPrice;
	}

	/**
	 * 顾客单价
	 */
	public void setGusetPrice(String gusetPrice) {
		this.gusetPrice = gusetPrice;
	}

	/**
	 * 项目数
	 */
	public String getItemAmount() {
		return itemAmount;
	}

	/**
	 * 项目数
	 */
	public void setItemAmount(String itemAmount) {
		this.itemAmount = itemAmount;
	}
}
