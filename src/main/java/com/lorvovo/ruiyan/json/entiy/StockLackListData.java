package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 仓库缺货情况预警
 */
public class StockLackListData extends Response{

    /**
     * 信息列表
     */
    public List<StockLackData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;
}
