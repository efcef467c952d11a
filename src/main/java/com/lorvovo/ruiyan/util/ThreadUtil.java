/*
 * Runs callbacks on a shared pool of 30 threads. getIntance creates one instance on its first
 * call, keeping that context. doThread queues the given object's sure("") call on the pool, so at
 * most 30 calls run at once and the rest wait in the queue.
 */
package com.lorvovo.ruiyan.util;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
	Context con;

	private int ThreadCount = 30;
	private ExecutorService pool;
	private static ThreadUtil util = null;

	public ThreadUtil(Context con) {
		this.con = con;
		pool = Executors.newFixedThreadPool(ThreadCount);
	}

	public static ThreadUtil getIntance(Context con) {
		if (util == null) {
			util = new ThreadUtil(con);
		}
		return util;
	}

	public void doThread(final DlgInterface dlg) {
		pool.submit(new Runnable() {
			@Override
			public void run() {
				dlg.sure("");
			}
		});
	}
}
