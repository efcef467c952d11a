/*
 * Holds a customer analysis result: a grand total plus one row per customer with income, balances,
 * arrears and ten numbered count columns, all kept as text except count.
 */
package com.lorvovo.ruiyan.analysis;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerAnalysis extends Response{
	private static final long serialVersionUID = 1L;
	
	public double totalSum;
	
	/**
	 * As a non-static inner class, each row keeps a reference to its enclosing CustomerAnalysis
	 * and can only be created through one.
	 */
	public class CustomerAnalysisInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public int count;
		/**
		 * Text fields start as empty strings, so an unset value reads as "" rather than null;
		 * inStoreWay has no initializer and stays null until assigned.
		 */
		public String income = "";
		public String name ="";
		public String picturePath ="";
		public String inStoreWay;
		public String vipBalance = "";
		public String faceBalance = "";
		public String treateBalance = "";
		public String total = "";
		public String arrearAmount = "";
		public String count1 = "";
		public String count2 = "";
		public String count3 = "";
		public String count4 = "";
		public String count5 = "";
		public String count6 = "";
		public String count7 = "";
		public String count8 = "";
		public String count9 = "";
		public String count10 = "";
	}
	
	/**
	 * Starts as an empty list, so rows can be added without a null check.
	 */
	public List<CustomerAnalysisInfo> objList = new ArrayList<CustomerAnalysis.CustomerAnalysisInfo>();
	
}
