/*
 * Read by AlarmManagerTask: interval, in milliseconds, is both the first delay and the period.
 */
package com.lorvovo.ruiyan.task;

/**
 * 定时任务: 每隔 interval 毫秒通知一次 listener
 */
public class TimerTask {

	int interval;
	TimerListener listener;
	String name;

	public TimerTask(int interval, TimerListener listener, String name) {
		this.interval = interval;
		this.listener = listener;
		this.name = name;
	}
}
