/*
 * String helpers that read a whole stream into text, test for null or empty, and cut a string at
 * the last occurrence of a marker.
 */
package com.lorvovo.ruiyan.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

	/**
	 * 解析流
	 * 
	 * @param is
	 * @param charset
	 * @return
	 */
	public static String readContext(InputStream is, String charset) {
		// Stays "" if reading fails, so an IOException looks the same to callers as an empty
		// stream.
		String context = "";
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int count = -1;
			byte[] b = new byte[1024];
			// Bytes are collected in 1024-byte chunks and decoded only once at the end, so a
			// multi-byte character split across chunks still decodes correctly.
			while ((count = is.read(b)) != -1) {
				bos.write(b, 0, count);
			}
			is.close();
			bos.flush();
			context = new String(bos.toByteArray(), charset);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return context;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return 空，true，否，false
	 */
	public static boolean isEmpty(String str) {

		return str == null || "".equals(str);
	}

	/**
	 * Cuts only when str occurs after index 0: ("a/b.jpg", ".") gives "a/b", while a marker that
	 * is absent or found only at index 0 returns the input unchanged.
	 */
	public static String substring(String thumbnailsrc, String str) {
		// 截取到字符串str在thumbnailsrc中最后一次出现的位置之前
		return thumbnailsrc.lastIndexOf(str) > 0 ? thumbnailsrc.substring(0,
				thumbnailsrc.lastIndexOf(str)) : thumbnailsrc;
	}

}
