/*
 * Keeps a target, an actual amount and a completion rate as strings; each getter turns its string
 * into an int.
 */
package com.lorvovo.ruiyan.performance.entiy;

public class PerformanceContext {

	// 目标
	public String targetAmount;

	// 实际
	public String realAmount;

	// 完成率
	public String completionRate;

	public int getTargetAmount() {
		int num = 0;
		try {
			// Parses as a double, then truncates toward zero, e.g. "1250.8" gives 1250 and "-3.7"
			// gives -3; null or unparsable text prints the stack trace and returns 0.
			num = Double.valueOf(targetAmount).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	public void setTargetAmount(String targetAmount) {
		this.targetAmount = targetAmount;
	}

	public int getRealAmount() {
		int num = 0;
		try {
			num = Double.valueOf(realAmount).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	public void setRealAmount(String realAmount) {
		this.realAmount = realAmount;
	}

	public int getCompletionRate() {
		int percent = 0;
		try {
			// Same parsing as the amounts, e.g. "87.5" gives 87.
			percent = Double.valueOf(completionRate).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return percent;
	}

	public void setCompletionRate(String completionRate) {
		this.completionRate = completionRate;
	}
}
