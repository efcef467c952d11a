/*
 * Salary detail page: a total, a settlement amount, a row count starting at 0 and an initially
 * empty list of Info rows with price, payment and percentage fields as Strings.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 顾问薪酬明细
 * */
public class AdviserSalaryDetail extends Response {

	private static final long serialVersionUID = 1L;

	/**
	 * 合计
	 * */
	public String hand;
	
	/**个人收款结算金额*/
	public String handPercentage;
	
	/**
	 * 总条数
	 */
	public int totalCount = 0;

	/**
	 * Non-static inner class; Java serialization of an Info also has to write its enclosing
	 * object.
	 */
	public class Info implements Serializable {

		public String categoryName;

		public String name;

		public String settlementPrice;

		public String cashPay;

		public String cardDeductAmount;

		public String percentageAmount;

		public String type;
		
		public String createTime;
	}

	public List<Info> objList = new ArrayList<Info>();
}
