/*
 * Flat holder for a dated work summary text and, for eight metrics, a today value, a month value
 * and a percent value, all kept as Strings.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

public class AdviserWorkSummary extends Response {

	private static final long serialVersionUID = 1L;

	public String date;

	public String workSummary;

	/**
	 * Each metric appears here as a Month and Percent pair; its Today value is declared further
	 * down with the other today fields.
	 */
	public String pointIncomeMonth;
	public String pointIncomePercent;

	public String handWorkMonth;
	public String handWorkPercent;

	public String productMonth;
	public String productPercent;

	public String spendMonth;
	public String spendPercent;

	public String pointIncomeToday;
	public String handWorkToday;
	public String productToday;
	public String spendToday;

	public String guestFlowToday;
	public String newGuestAmountToday;
	public String gusetPriceToday;
	public String itemAmountToday;

	public String guestFlowMonth;
	public String guestFlowPercent;

	public String newGuestAmountMonth;
	public String newGuestAmountPercent;

	public String gusetPriceMonth;
	public String gusetPricePercent;

	public String itemAmountMonth;
	public String itemAmountPercent;

}
