/*
 * Page of ranked names with a String count and rate each, a total and a next-page flag; objList is
 * null until assigned.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 技师排行（PGC专用）
 */
public class BeauticianRankListData extends Response {

	/**
	 * 信息列表
	 */
	public List<BeauticianRankData> objList;

	/**
	 * 总数
	 */
	public int totalCount;

	/**
	 * 是否有下一页
	 */
	public boolean isNext;

	public class BeauticianRankData {

		/**
		 * 技师名字
		 */
		public String name;

		/**
		 * 金额
		 */
		public String count;

		/**
		 * 比例
		 */
		public String rate;
	}
}
