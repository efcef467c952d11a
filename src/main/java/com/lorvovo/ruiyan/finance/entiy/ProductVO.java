package com.lorvovo.ruiyan.finance.entiy;

import com.lorvovo.ruiyan.json.entiy.StockLackData;

/**
 * 商品库存, 与仓库缺货信息同一结构
 */
public class ProductVO extends StockLackData {
}
