/*
 * Holds the status shared by the server replies that extend it. errCode 0 means success and
 * anything else means failure, with errMsg giving the reason. setError marks a failure made
 * locally with ERROR_NO_RESPONSE, and getErrMsg(int) turns a code into text for the user.
 */
package com.lorvovo.ruiyan.entiy;

import java.io.Serializable;

/**
 * 服务器应答的公共部分: errCode 为 0 表示成功, 否则 errMsg 说明原因
 */
public class Response implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 无应答 */
	public static final int ERROR_NO_RESPONSE = 888;

	private int errCode = 0;

	private String errMsg = "";

	private String info = "";

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * 错误码对应的提示, 服务器给了 errMsg 时用它
	 */
	public String getErrMsg(int code) {
		// A null or empty errMsg falls through to text built from the code: 888 gives the network
		// message, and 500 gives 服务器错误(500).
		if (errMsg != null && !"".equals(errMsg)) {
			return errMsg;
		}
		if (code == ERROR_NO_RESPONSE) {
			return "网络错误!";
		}
		return "服务器错误(" + code + ")";
	}

	/**
	 * 本地生成的错误应答
	 */
	public void setError(String error) {
		// Any local error makes isSuccess false, because 888 is not 0.
		errCode = ERROR_NO_RESPONSE;
		errMsg = error;
	}

	public String getInfo() {
		return info;
	}

	public boolean isSuccess() {
		return errCode == 0;
	}
}
