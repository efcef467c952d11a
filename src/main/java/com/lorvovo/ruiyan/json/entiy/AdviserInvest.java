/*
 * Holds a consultant record and a list of Info entries, each linking a consumer and a product
 * category to a creation time and two free-text notes, all as Strings.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerAppointmentVO;
import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdviserInvest extends Response {

	private static final long serialVersionUID = 1L;

	public class Info implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;

		public String consumerId;

		public String consumerName;

		public String createTime;

		public String productCategoryId;

		public String categoryName;

		public String talk_about;// 聊天要点
		public String consumer_evaluation;// 顾客评价
	}

	public ConsumerAppointmentVO consultant;

	/**
	 * Starts as an empty list, so callers can iterate without a null check.
	 */
	public List<Info> objList = new ArrayList<Info>();
}
