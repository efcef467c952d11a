/*
 * Holds consumer service report rows, each with time, customer name, evaluation, product, server
 * and talk notes, in a list that starts empty.
 */
package com.lorvovo.ruiyan.consumer.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsumerReport extends Response{
	
	public List<ReportDetail> objList = new ArrayList<ReportDetail>();
	
	/**
	 * Non-static inner class, so each row needs an enclosing ConsumerReport; its fields are null
	 * until set.
	 */
	public class ReportDetail implements Serializable{
		public String time;
		public String consumerName;
		public String evaluation;
		public String productName;
		public String serverName;
		public String talkAbout;
	}
}
