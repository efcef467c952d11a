/*
 * Callback contract for a timed trigger, which is handed an Android Context.
 */
package com.lorvovo.ruiyan.task;

import android.content.Context;

/**
 * 定时到达动作接口
 * 
 */
public interface TimerListener {
	
	public void timeArrival(Context context);
	
}
