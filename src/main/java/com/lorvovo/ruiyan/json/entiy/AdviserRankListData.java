/*
 * Page of ranked names with a String count and rate each, a total and a next-page flag; objList is
 * null until assigned.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 行管（编外人员）排行（PGC专用）
 */
public class AdviserRankListData extends Response {

	/**
	 * 信息列表
	 */
	public List<AdviserRankData> objList;

	/**
	 * 总数
	 */
	public int totalCount;

	/**
	 * 是否有下一页
	 */
	public boolean isNext;

	/**
	 * Non-static inner class, so each instance is tied to an enclosing list object.
	 */
	public class AdviserRankData {

		/**
		 * 行政排行人员名字
		 */
		public String name;

		/**
		 * 数量
		 */
		public String count;

		/**
		 * 比例
		 */
		public String rate;
	}

}
