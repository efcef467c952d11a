/*
 * Adds no fields to Response; serialVersionUID pins its serialized form.
 */
package com.lorvovo.ruiyan.uac.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 用户信息应答 (修改密码等), 只读取公共部分
 */
public class UserVO extends Response {

	private static final long serialVersionUID = 1L;
}
