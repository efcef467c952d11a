/*
 * Performance detail for one person: picture, name, store and position, then eight metrics, each a
 * DetailData with an in-store rank, a group rank and an amount as ints.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 绩效排行详情
 */
public class PerformanceRankingDetailData extends Response{

    /**
     * 头像
     */
    public String picturePath;

    /**
     * 名字
     */
    public String name;

    /**
     * 门店名称
     */
    public String orgName;

    /**
     * 员工职位
     */
    public String position;

    /**
     * 积点产出
     */
    public DetailData pointIncome;

    /**
     * 消耗
     */
    public DetailData spend;

    /**
     * 总客流
     */
    public DetailData guestFlow;

    /**
     * 新增客户
     */
    public DetailData newGuestAmount;

    /**
     * 顾客单价
     */
    public DetailData gusetPrice;

    /**
     * 項目數
     */
    public DetailData itemAmount;

    /**
     * 手工
     */
    public DetailData handWork;

    /**
     * 营业额
     */
    public DetailData product;

    /**
     * All eight metric fields share this type and start null, so each needs a null check before
     * its ranks or amount are read.
     */
    public class DetailData{

        /**
         * 内部门店排名
         */
        public int orgRank;

        /**
         * 集团门店排名
         */
        public int merchantRank;


        /**
         *金额
         */
        public int amount;

    }
}
