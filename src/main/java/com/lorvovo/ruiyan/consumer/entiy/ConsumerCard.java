/*
 * Groups a consumer's cards into three lists by card kind, each starting empty, with one Detail
 * per card.
 */
package com.lorvovo.ruiyan.consumer.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsumerCard extends Response{
	public class Detail implements Serializable{
		
		/**会员卡：1  药品卡：2  银行卡：3 */ 
		public String categoryName;
		/**
		 * Balance and todays are strings that stay null until set, while amount is an int that
		 * reads 0; Detail is non-static, so it needs an enclosing ConsumerCard.
		 */
		public String balance;
		public String todays;
		public String consumerId;
		public String productCategoryId;
		public int amount;
		
	}
	
	public List<Detail> vip = new ArrayList<ConsumerCard.Detail>();
	public List<Detail> medication = new ArrayList<ConsumerCard.Detail>();;
	public List<Detail> bankcard = new ArrayList<ConsumerCard.Detail>();;
	
}
