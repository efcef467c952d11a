/*
 * Page of product stock rankings, each row giving name, amount, unit, series, supplier, brand and
 * rate as Strings, plus a total and next-page flag.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 商品库存排行（RGC有相关权限）
 */
public class ProductRankListData extends Response {

    /**
     * 信息列表
     */
    public List<ProductRankData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    /**
     * Non-static inner class, so an instance needs an enclosing ProductRankListData; objList
     * itself starts null.
     */
    public class ProductRankData {

        /**
         * 商品名
         */
        public String name;

        /**
         * 数额
         */
        public String amount;

        /**
         * 单位
         */
        public String point;

        /**
         * 系列
         */
        public String series;

        /**
         * 供应商
         */
        public String supplier;

        /**
         * 品牌
         */
        public String brand;

        /**
         * 百分比率
         */
        public String rate;

    }

}
