package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.uac.entiy.OrgListVO;

/**
 * index and size are boxed Integers, so callers can pass null. The interface itself sets no
 * default for either.
 */
public interface OrgService {
	/**
	 * 查询机构
	 * 
	 * @param orgName
	 *            机构名称
	 * @param orgCode
	 *            机构代码
	 * @param contact
	 *            联系人
	 * @param phone
	 *            联系电话
	 * @param status
	 *            是否可用：1可用0；禁用
	 * @param index
	 *            当前查询的页码
	 */
	public OrgListVO query(String orgName, String orgCode, String contact,
			String phone, String status, String province, String city,
			String district, String merchantId, Integer index, Integer size);

	/**
	 * 根据ID删除机构
	 */
	public Response del(String orgId);
}
