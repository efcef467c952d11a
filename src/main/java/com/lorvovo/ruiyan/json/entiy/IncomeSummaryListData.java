/*
 * Store metric popup data: point income split across three store roles with a total, spend split
 * across two with an amount, a card output amount, a maxCount and a next-page flag; all numbers
 * are ints.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 门店弹出框指标详情（PGC专用）
 */
public class IncomeSummaryListData extends Response{

    /**
     * 是否有下一页
     */
    public boolean isNext;

    /**
     * 积点产出
     */
    public PointIncome pointIncome;

    /**
     * 开单
     */
    public Spend spend;

    /**
     * 卡产出
     */
    public Card card;

    /**
     * 最大的列表项
     */
    public int maxCount;


    /**
     * amount is held separately and is not computed from the branch fields here.
     */
    public class PointIncome {

        /**
         * 积点所属门店：门店
         */
        public int branchOne;

        /**
         * 积点所属门店：其他门店
         */
        public int branchTwo;

        /**
         * 积点所属门店：被借门店
         */
        public int branchThree;

        /**
         * 积点产出合计
         */
        public int amount;

    }

    public class Spend{

        /**
         * 积点所属门店：门店
         */
        public int branchOne;

        /**
         * 积点所属门店：其他门店
         */
        public int branchTwo;

        /**
         * 实收
         */
        public int amount;

    }

    public class Card{

        /**
         *卡产出金额
         */
        public int amount;
    }
}
