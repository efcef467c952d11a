/*
 * Plain serializable record describing one labelled field: key identifies it, value is its display
 * label, type and unit qualify it, and switch_hint with switch_str serve switch-style fields.
 */
package com.lorvovo.ruiyan.entiy;

import java.io.Serializable;

public class IntentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String key = "";//标识
	public String value = "";//显示标示

	public boolean needEdit;

	public int type;
	public String unit = "";//计量单位

	/**
	 * Starts as two null slots; the five-argument constructor replaces it with the caller's array.
	 */
	public String[] switch_str = new String[2];

	public String switch_hint;

	public IntentInfo() {

	}

	public IntentInfo(String key, String value, int type) {
		this.key = key;
		this.value = value;
		this.type = type;
	}


	public IntentInfo(String key, String value, int type, String unit) {
		this.key = key;
		this.value = value;
		this.type = type;
		this.unit =unit;
	}
	/**
	 * Leaves type at 0 and needEdit false.
	 */
	public IntentInfo(String key, String value, String switch_hint, String[] switch_str,String unit) {
		this.key = key;
		this.value = value;
		this.switch_hint = switch_hint;
		this.switch_str = switch_str;
		this.unit = unit;
	}
}
