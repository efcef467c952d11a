/*
 * Builds full image URLs from server paths and encodes bitmaps as Base64 JPEG text.
 */
package com.lorvovo.ruiyan.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.lorvovo.ruiyan.net.HttpRequest;

import java.io.ByteArrayOutputStream;

/**
 * 图片地址与编码
 */
public class BitmapUtil {

	/**
	 * 服务器返回的图片路径转为完整地址
	 */
	public static String getPicPath(String path) {
		if (path == null || "".equals(path) || path.startsWith("http")) {
			return path;
		}
		// Adds a slash only when missing: "img/a.jpg" becomes HttpRequest.ip + "/img/a.jpg", while
		// "/img/a.jpg" is appended as is.
		return HttpRequest.ip + (path.startsWith("/") ? "" : "/") + path;
	}

	/**
	 * 图片转为 Base64 的 JPEG 字符串
	 * 
	 * @param recycle 编码后是否回收图片
	 */
	public static String bmpToString(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		if (recycle) {
			bitmap.recycle();
		}
		// NO_WRAP keeps the result on one line with no inserted newlines.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
