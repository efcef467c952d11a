/*
 * Wraps a CountDownTimer around a button. start disables the button, each tick writes the
 * remaining whole seconds followed by text, and when it finishes the button is enabled again and
 * the optional listener runs.
 */
package com.lorvovo.ruiyan.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮: 计时中按钮不可点, 显示剩余秒数加提示文字, 结束时回调
 */
public class CountDownButtonHelper {

	private Button button;
	private CountDownTimer timer;
	private OnFinishListener listener;

	/**
	 * @param max 总秒数
	 * @param interval 间隔秒数
	 */
	public CountDownButtonHelper(final Button button, final String text, int max, int interval) {
		this.button = button;
		// Seconds are turned into milliseconds as long values, so max * 1000 does not overflow an
		// int.
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up to whole seconds: 59001 ms shows 60, 59000 ms shows 59.
				button.setText((millisUntilFinished + 999) / 1000 + text);
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public void start() {
		button.setEnabled(false);
		timer.start();
	}

	public interface OnFinishListener {
		public void finish();
	}
}
