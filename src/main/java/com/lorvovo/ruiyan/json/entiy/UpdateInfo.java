/*
 * Update check result: a version code and force flag as ints defaulting to 0, and a download
 * address defaulting to an empty String.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

public class UpdateInfo extends Response {

	private static final long serialVersionUID = 1L;

	/** 版本 */
	public int code = 0;

	/** 是否强制更新 */
	public int isForce = 0;

	/** 更新下载地址 */
	public String url = "";
}
