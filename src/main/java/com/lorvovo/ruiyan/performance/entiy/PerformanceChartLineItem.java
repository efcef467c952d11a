/*
 * Holds one line-chart point as two strings, a date and a completion rate; getDate and setDate
 * read and write the dayTime field.
 */
package com.lorvovo.ruiyan.performance.entiy;

public class PerformanceChartLineItem {
	//日期
	private String dayTime;
	//完成率
	private String achievement;

	public String getDate() {
		return dayTime;
	}

	public void setDate(String dayTime) {
		this.dayTime = dayTime;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}
	
	
}
