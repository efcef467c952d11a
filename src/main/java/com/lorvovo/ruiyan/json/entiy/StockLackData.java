package com.lorvovo.ruiyan.json.entiy;

/**
 * 仓库缺货信息
 */
public class StockLackData{

    /**
     * 仓库
     */
    public String orgName;

    /**
     * 商品编号
     */
    public String productCode;

    /**
     * 商品名
     */
    public String productName;

    /**
     * 实际库存
     */
    public String currentStock;
}
