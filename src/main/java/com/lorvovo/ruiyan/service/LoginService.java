/*
 * Wraps four backend calls: login, password change with an SMS code, sending that code, and a
 * version check. Each one builds a parameter map, sends it to a path under HttpRequest.ip through
 * the inherited request helper, and parses the JSON reply with the inherited jsonutl. No method
 * returns null. On HTTP 200 the caller gets the parsed object; otherwise it gets a fresh empty
 * object whose error code holds the HTTP status, or Error_UNKNOW when no response came back. Every
 * call overwrites the inherited res field, so that field holds only the latest response.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.json.entiy.UpdateInfo;
import com.lorvovo.ruiyan.manage.BaseManage;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.uac.entiy.LoginVO;
import com.lorvovo.ruiyan.uac.entiy.UserVO;

import java.util.HashMap;
import java.util.Map;

public class LoginService extends BaseManage {

	public LoginVO login(String name, String password) {
		LoginVO user = new LoginVO();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userCode", name);
		params.put("password", password);

		// Login goes as a form-encoded POST, with the user code and password carried in the body
		// as form fields.
		res = request.httPostRequest(HttpRequest.ip + "/loginmobile", params, "application/x-www-form-urlencoded");
		
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					user = jsonutl.fromJson(res.getContent(), LoginVO.class);
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure keeps the empty LoginVO created above and marks it with the
					// status, which is always 200 on this branch.
					user.setErrCode(res.getResponseCode());
				}
			} else {
				user.setErrCode(res.getResponseCode());
			}
		} else {
			// With no response object there is no status to copy, so the inherited Error_UNKNOW
			// code is set instead.
			user.setErrCode(Error_UNKNOW);
		}
		return user;
	}

	public Response changePassword(String username, String mobile, String msn, String changedPassword) {
		Response user = new Response();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("mobile", mobile);
		// Keys are sent as written: msn goes under VerifyCode and changedPassword under
		// oldPassword.
		params.put("VerifyCode", msn);
		params.put("oldPassword", changedPassword);
		res = request.httPostRequest(HttpRequest.ip + "/rss/service/getPassword", params, "application/x-www-form-urlencoded");
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					// The reply is parsed as UserVO, which has to be assignable to Response for
					// this line to compile, so callers receive it through the Response type.
					user = jsonutl.fromJson(res.getContent(), UserVO.class);
				} catch (Exception e) {
					e.printStackTrace();
					user.setErrCode(res.getResponseCode());
				}
			} else {
				user.setErrCode(res.getResponseCode());
			}
		} else {
			user.setErrCode(Error_UNKNOW);
		}
		return user;
	}

	public Response sendSmsVerifyCode(String mobile) {
		Response rv = new Response();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		// Uses GET rather than the form POST that the other calls use; the map is handed to
		// httpGetRequest.
		res = request.httpGetRequest(HttpRequest.ip + "/rss/service/sendSmsVerifyCode", map);
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					rv = jsonutl.fromJson(res.getContent(), Response.class);
				} catch (Exception e) {
					e.printStackTrace();
					rv.setErrCode(res.getResponseCode());
				}
			} else {
				rv.setErrCode(res.getResponseCode());
			}
		} else {
			rv.setErrCode(Error_UNKNOW);
		}
		return rv;
	}

	public UpdateInfo checkVersion(int versionCode, int whichSide) {
		UpdateInfo rv = new UpdateInfo();
		Map<String, String> map = new HashMap<String, String>();
		// Numbers become strings by concatenation, so versionCode 12 and whichSide 1 are sent as
		// "12" and "1"; tag is always "0".
		map.put("versionCode", versionCode + "");
		map.put("tag", "0");
		map.put("whichSide", whichSide + "");
		res = request.httpGetRequest(HttpRequest.ip + "/doCheckVersion", map);
		if (res != null) {
			if (res.getResponseCode() == 200) {
				try {
					rv = jsonutl.fromJson(res.getContent(), UpdateInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					rv.setErrCode(res.getResponseCode());
				}
			} else {
				rv.setErrCode(res.getResponseCode());
			}
		} else {
			rv.setErrCode(Error_UNKNOW);
		}
		return rv;
	}

}
