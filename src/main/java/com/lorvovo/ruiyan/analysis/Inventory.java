/*
 * Carries inventory rows, each pairing a brand with its real amount as text, in a list that starts
 * empty.
 */
package com.lorvovo.ruiyan.analysis;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Inventory extends Response {
	private static final long serialVersionUID = 1L;
	/**
	 * Non-static inner class, so each row needs an enclosing Inventory instance; both fields stay
	 * null until assigned.
	 */
	public class InventoryData implements Serializable{
		public String brand;
		public String realAmount;
	}
	public List<InventoryData> objList = new ArrayList<Inventory.InventoryData>();
}
