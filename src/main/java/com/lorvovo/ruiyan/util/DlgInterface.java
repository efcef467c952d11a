/*
 * Callback pair a dialog invokes on confirm or cancel.
 */
package com.lorvovo.ruiyan.util;

public interface DlgInterface {
	
	public void sure(Object obj);
	public void cancle(Object obj);

}
