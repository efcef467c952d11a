/*
 * Carries per-supplier payment rows, each with the amount paid, the deduction and the remaining
 * amount as strings, in a list that starts empty.
 */
package com.lorvovo.ruiyan.analysis;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Supply extends Response {
	private static final long serialVersionUID = 1L;
	/**
	 * Non-static inner class, so creating a row needs an enclosing Supply, and every field is null
	 * until set.
	 */
	public class SupplyData implements Serializable{
		public String supplier;
		public String paid;
		public String deduction;
		public String remainPay;
	}
	public List<SupplyData> objList = new ArrayList<Supply.SupplyData>();
}
