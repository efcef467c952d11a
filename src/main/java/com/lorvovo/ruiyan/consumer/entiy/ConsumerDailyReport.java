/*
 * Response carrying a single time string for a consumer's daily report.
 */
package com.lorvovo.ruiyan.consumer.entiy;

import com.lorvovo.ruiyan.entiy.Response;

public class ConsumerDailyReport extends Response{
	public String time;
}
