/*
 * Holds a reception method, two int totals starting at 0 and an initially empty list of Info
 * entries, each a person or consumer with brand fields and its own empty TargetBrand list.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TargetCustomer extends Response {

	private static final long serialVersionUID = 1L;

	public class Info implements Serializable {

		public String brandId;

		/** 关注的亲 */
		public String userId;

		/** 当前用户ID */
		public String id;

		public String name;

		public String picturePath;

		/** 顾客有接待指标的合计，没有接待的不计入 */
		public String amount;

		public String consumerId;

		public String brand;

		public List<TargetBrand> brandList = new ArrayList<TargetBrand>();

	}

	/** 接待方式 */
	public String method;

	/** 老板在岗 */
	public int totalCount = 0;

	/** 顾问接待指标合计，没有接待的不计入 */
	public int totalSum = 0;

	public List<Info> objList = new ArrayList<Info>();

}
