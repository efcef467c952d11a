/*
 * Page of ranked shops with a String count and rate per shop, plus a total and a next-page flag;
 * objList stays null until assigned.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 门店排行（一级POS端）
 */
public class ShopRankListData extends Response {

    /**
     * 信息列表
     */
    public List<ShopRankData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    public class ShopRankData {

        /**
         * 门店名
         */
        public String name;

        /**
         * 金额
         */
        public String count;

        /**
         * 比例
         */
        public String rate;

    }

}
