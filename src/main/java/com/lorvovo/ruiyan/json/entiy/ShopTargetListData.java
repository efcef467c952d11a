package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 门店指标（一级POS端）
 */
public class ShopTargetListData extends Response {

    /**
     * 信息列表
     */
    public List<ShopTargetData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    /**
     * Non-static inner class: a shop's code and name, its target and how much of it is done.
     */
    public class ShopTargetData {

        /**
         * 门店编号
         */
        public String orgCode;

        /**
         * 门店名字
         */
        public String orgName;

        /** 目标 */
        public String targetAmount;

        /** 达成率 */
        public String achieveRate;

    }
}
