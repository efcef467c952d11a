/*
 * Plain serializable holder for the parameters of a paged, sorted search request.
 */
package com.lorvovo.ruiyan.entiy;

import java.io.Serializable;

public class SearchKey  implements Serializable {

	public String userId;//用户ID
	
	
	public String orgId;//组织机构编号
	
	public String  searchWord;//搜索关键字
	
	public Integer  pageIndex;//当前页
	
	public Integer  pageSize;//显示条数
	
	public String  sort;//排序
	
	public String  vipLevel;//vip等级

	
	/**
	 * Resets paging to offset 0 with 10 rows; the other fields keep their values.
	 */
	public void getDefault() {
		pageIndex = 0;
		pageSize=10;
		}
	
}
