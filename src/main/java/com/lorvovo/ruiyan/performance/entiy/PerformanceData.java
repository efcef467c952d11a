/*
 * Holds one performance payload as a Response subclass. It carries a chart list of dated
 * completion rates and int counts such as order audits, stock shortages, targetList, return
 * visits, maxCount and birthday customers. It also holds a next-target flag, eight
 * PerformanceContext blocks of target, actual and rate, and a ConsumeRecordData record. Each
 * private field is read and written only through its getter and setter.
 */
package com.lorvovo.ruiyan.performance.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

public class PerformanceData extends Response{

	// 线图
	private List<PerformanceChartLineItem> chart;
	// 账单审核
	private  int orderAuditAmount;
	// 库存不足
	private int stockLackAmount;
	// 服务目标
	private int targetList;
	// 回访目标
	private int returnVisitAmount;
	// 下一环节目标
	private boolean isNextTarget;
	// 营业指数
	private int maxCount;
	// 积分变动收入
	private PerformanceContext pointIncome;
	// 手工提成
	private PerformanceContext handWork;
	// 商品销售
	private PerformanceContext product;

	// 单数开支
	private PerformanceContext spend;

	// 客流量
	private PerformanceContext guestFlow;

	// 新客户数
	private PerformanceContext newGuestAmount;

	// 客均消费金额
	private PerformanceContext gusetPrice;

	// 项数
	private PerformanceContext itemAmount;
	//消费记录
	private ConsumeRecordData consumeRecord;
	//本月累计寿星客户人数
	private  int birthdayAmount;
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up here; null until
	 * set.
	 */
	public List<PerformanceChartLineItem> getChart() {
		return chart;
	}

	public void setChart(List<PerformanceChartLineItem> chart) {
		this.chart = chart;
	}

	public int getReturnVisitAmount() {
		return returnVisitAmount;
	}

	public void setReturnVisitAmount(int returnVisitAmount) {
		this.returnVisitAmount = returnVisitAmount;
	}

	/**
	 * The getter keeps the is prefix while the setter is setNextTarget; the primitive field is
	 * false until set.
	 */
	public boolean isNextTarget() {
		return isNextTarget;
	}

	public void setNextTarget(boolean isNextTarget) {
		this.isNextTarget = isNextTarget;
	}

	/**
	 * Like the other int counts here, maxCount is 0 until set.
	 */
	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * Each PerformanceContext getter returns null when unset, and calling its int getters on that
	 * result throws NullPointerException; once set, missing or unparsable strings inside yield 0.
	 */
	public PerformanceContext getPointIncome() {
		return pointIncome;
	}

	public void setPointIncome(PerformanceContext pointIncome) {
		this.pointIncome = pointIncome;
	}

	public PerformanceContext getHandWork() {
		return handWork;
	}

	public void setHandWork(PerformanceContext handWork) {
		this.handWork = handWork;
	}

	public PerformanceContext getProduct() {
		return product;
	}

	public void setProduct(PerformanceContext product) {
		this.product = product;
	}

	public PerformanceContext getSpend() {
		return spend;
	}

	public void setSpend(PerformanceContext spend) {
		this.spend = spend;
	}

	public PerformanceContext getGuestFlow() {
		return guestFlow;
	}

	public void setGuestFlow(PerformanceContext guestFlow) {
		this.guestFlow = guestFlow;
	}

	public PerformanceContext getNewGuestAmount() {
		return newGuestAmount;
	}

	public void setNewGuestAmount(PerformanceContext newGuestAmount) {
		this.newGuestAmount = newGuestAmount;
	}

	public PerformanceContext getGusetPrice() {
		return gusetPrice;
	}

	public void setGusetPrice(PerformanceContext gusetPrice) {
		this.gusetPrice = gusetPrice;
	}

	public PerformanceContext getItemAmount() {
		return itemAmount;
	}

	public void setItemAmount(PerformanceContext itemAmount) {
		this.itemAmount = itemAmount;
	}

	public ConsumeRecordData getConsumeRecord() {
		return consumeRecord;
	}

	public void setConsumeRecord(ConsumeRecordData consumeRecord) {
		this.consumeRecord = consumeRecord;
	}

	public int getBirthdayAmount() {
		return birthdayAmount;
	}

	public void setBirthdayAmount(int birthdayAmount) {
		this.birthdayAmount = birthdayAmount;
	}

	/**
	 * orderAuditAmount and stockLackAmount are plain ints, so an absent value and a real zero look
	 * the same.
	 */
	public int getOrderAuditAmount() {
		return orderAuditAmount;
	}

	public void setOrderAuditAmount(int orderAuditAmount) {
		this.orderAuditAmount = orderAuditAmount;
	}

	public int getStockLackAmount() {
		return stockLackAmount;
	}

	public void setStockLackAmount(int stockLackAmount) {
		this.stockLackAmount = stockLackAmount;
	}

	/**
	 * targetList is a single int, 0 until set.
	 */
	public int getTargetList() {
		return targetList;
	}

	public void setTargetList(int targetList) {
		this.targetList = targetList;
	}
	
	
}
