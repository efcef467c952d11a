package com.lorvovo.ruiyan.uac.entiy;

/**
 * 门店信息
 */
public class OrgVO {

	/**
	 * Ids are plain strings, with no numeric parsing here.
	 */
	public String orgId;	//门店ID
	public String merchantId;	//商户ID
}
