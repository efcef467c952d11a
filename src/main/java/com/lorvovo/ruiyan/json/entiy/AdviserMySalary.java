package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;

/** 我的薪酬明细 */
public class AdviserMySalary extends Response {

	/**
	 * Keep this value fixed while the serialized form stays the same, so instances stored with the
	 * current form still read back.
	 */
	private static final long serialVersionUID = 1L;

	/** 任务绩效 */
	public Info objList = new Info();

	/** 个人项目销售 */
	public Info product = new Info();

	/** 个人药品销售 */
	public Info medication = new Info();

	/** 套餐次卡销售 */
	public Info setMeal = new Info();

	/** 基本工资 */
	public String baseSalary;

	/** 补贴 */
	public String subsidies;

	/** 奖金 */
	public String bonus;

	/** 扣款 */
	public String deduction;

	/** 基本绩效 */
	public String percentages;

	/** 罚款 */
	public String Fine;

	/** 个人绩效 */
	public String productPercentage;
	/** 个人销售结算金额 */
	public String handPercentage;

	/** 实发工资 */
	public String realSalary;

	/**
	 * Four fields (objList, product, medication, setMeal) share this shape: a total plus its
	 * split into cash and card deduction. All four start as empty Info objects, so their fields
	 * can be read without a null check on the holder. Amounts are Strings, so any arithmetic needs
	 * parsing first.
	 */
	public class Info implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 合计 */
		public String totalSum;

		/** 现金付款 */
		public String cashAmount;

		/** 卡扣 */
		public String cardDeductAmount;

	}
}
