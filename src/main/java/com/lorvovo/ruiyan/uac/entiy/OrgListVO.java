/*
 * Adds no fields to Response; serialVersionUID pins its serialized form.
 */
package com.lorvovo.ruiyan.uac.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 门店列表
 */
public class OrgListVO extends Response {

	private static final long serialVersionUID = 1L;
}
