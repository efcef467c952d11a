/*
 * Extends PerformanceData with a list of TargetInfo entries, each a consumer with name, picture, a
 * String total and a list of TargetBrand rows; the outer totals are ints starting at 0.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.performance.entiy.PerformanceData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdviserSalesTarget extends PerformanceData {

	private static final long serialVersionUID = 1L;

	public class TargetInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String consumerId;

		/** 名字 */
		public String name;

		/** 头像 */
		public String picturePath;

		/** 顾客有接待指标的合计，没有接待的不计入 */
		public String totalSumConsumer;

		/**
		 * Empty by default, so a consumer with no brands iterates zero times.
		 */
		public List<TargetBrand> brandList = new ArrayList<TargetBrand>();

	}

	/** 老板在岗 */
	public int totalCount = 0;

	/** 顾问接待指标合计，没有接待的不计入 */
	public int totalSum = 0;

	public List<TargetInfo> objList = new ArrayList<TargetInfo>();

}
