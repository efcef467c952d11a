/*
 * Phone number check and masking, plus today's date and one-decimal formatting.
 */
package com.lorvovo.ruiyan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 校验与格式化
 */
public class JudgeMethods {

	/**
	 * 是否手机号: 1 开头的 11 位数字
	 */
	public boolean isPhoneNum(String phone) {
		// matches tests the whole string, so extra characters before or after the 11 digits fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 隐藏手机号中间四位; 不是手机号时抛出 IllegalArgumentException
	 */
	public String setMobilePwd(String phone) {
		if (!isPhoneNum(phone)) {
			throw new IllegalArgumentException("手机格式有误");
		}
		// Keeps the first three and last four digits: "13812345678" becomes "138****5678".
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 今天, yyyy-MM-dd
	 */
	public String getDayNot() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 保留一位小数
	 */
	public String getPointOne(Double value) {
		// Rounds half up, e.g. 2.25 gives "2.3"; a null value formats as "null".
		return String.format(Locale.CHINA, "%.1f", value);
	}
}
