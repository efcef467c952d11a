/*
 * Product stock list that adds only a serial id to StockLackListData.
 */
package com.lorvovo.ruiyan.finance.entiy;

import com.lorvovo.ruiyan.json.entiy.StockLackListData;

/**
 * 商品库存列表, 与仓库缺货列表同一结构
 */
public class ProductListVO extends StockLackListData {

	private static final long serialVersionUID = 1L;
}
