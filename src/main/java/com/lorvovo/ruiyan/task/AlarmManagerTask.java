/*
 * Process-wide scheduler that runs on one daemon Timer thread. getInstance keeps only the
 * application context, so the singleton holds no Activity.
 */
package com.lorvovo.ruiyan.task;

import android.content.Context;

import java.util.Timer;

/**
 * 定时任务调度: 在后台线程按各任务的间隔回调其 TimerListener
 */
public class AlarmManagerTask {

	private static AlarmManagerTask alarmManagerTask;
	private Context context;
	private Timer timer = new Timer("AlarmManagerTask", true);

	private AlarmManagerTask(Context context) {
		this.context = context;
	}

	public static synchronized AlarmManagerTask getInstance(Context context) {
		if (alarmManagerTask == null) {
			alarmManagerTask = new AlarmManagerTask(context.getApplicationContext());
		}
		return alarmManagerTask;
	}

	public void addTimerTask(final TimerTask task) {
		// Fixed-delay schedule: the first run comes interval ms after this call, and each later
		// run interval ms after the previous one ran. The listener runs on the timer thread, and
		// interval must be above 0 or schedule throws.
		timer.schedule(new java.util.TimerTask() {
			@Override
			public void run() {
				task.listener.timeArrival(context);
			}
		}, task.interval, task.interval);
	}
}
