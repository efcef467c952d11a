/*
 * Page of ranked items, each with name, amount, brand, series and rate as Strings, plus a total
 * and next-page flag; objList is null until assigned.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 项目销售数额排行（RGC有相关权限）
 */
public class ItemRankListData extends Response {

	/**
	 * 信息列表
	 */
	public List<ItemRankData> objList;

	/**
	 * 总数
	 */
	public int totalCount;

	/**
	 * 是否有下一页
	 */
	public boolean isNext;

	public class ItemRankData {

		/**
		 * 项目名
		 */
		public String name;

		/**
		 * 数额
		 */
		public String amount;

		/**
		 * 品牌
		 */
		public String brand;

		/**
		 * 系列
		 */
		public String series;

		/**
		 * 百分比率
		 */
		public String rate;

	}
}
