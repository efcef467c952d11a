/*
 * Adds no fields to Response; serialVersionUID pins its serialized form.
 */
package com.lorvovo.ruiyan.uac.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 用户列表
 */
public class UserListVO extends Response {

	private static final long serialVersionUID = 1L;
}
