package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 总经营数据（rgc）
 */
public class OperatingRatingsListData extends Response{

    /**
     * 总积点产出
     */
    public int total;

}
