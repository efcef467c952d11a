/*
 * Holds an initially empty list of Info rows, each pairing a type, time and store with reception
 * count, target, achieve rate and eight metrics, all as Strings.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TargetInfo extends Response {

	/**
	 * Non-static and Serializable, so Java serialization of an Info also has to write its
	 * enclosing TargetInfo.
	 */
	public class Info implements Serializable {

		/** 类型 */
		public String type;

		/** 时间 */
		public String time;

		/** 接待次数 */
		public String amount;

		/** 达成率 */
		public String achieveRate;

		/** 到访次数 */
		public String guestFlow;

		/** 门店 */
		public String orgName;

		/** 新增客户 */
		public String newGuestAmount;

		/** 顾客单价 */
		public String gusetPrice;

		/** 项目数 */
		public String itemAmount;

		/** 开单 */
		public String product;

		/** 手工 */
		public String handWork;

		/** 积点产出 */
		public String pointIncome;

		/** 消耗 */
		public String spend;

		/** 接待目标 */
		public String targetAmount;

		/** 目标月份 */
		public String targetMongth;

	}

	public List<Info> objList = new ArrayList<Info>();

}
