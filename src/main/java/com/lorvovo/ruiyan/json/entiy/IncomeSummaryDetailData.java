/*
 * Flat set of sixteen int metrics for a store summary, covering guest flow, handwork, new guests,
 * unit price, service counts, spend, cash, card use, repayment and card output; each defaults to 0
 * when unset.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * Being ints, these fields hold whole numbers only, so a ratio such as 25 items over 10 guests for
 * avgServiceCount can arrive only as a value like 2 or 3, never 2.5.
 */
public class IncomeSummaryDetailData extends Response{

    /**
     * 客流
     */
    public int  guestFlow;

    /**
     * 手工
     */
    public int  handWork;

    /**
     * 新客
     */
    public int  newGuestAmount;

    /**
     * 顾客单价
     */
    public int  gusetPrice;

    /**
     * 平均项目
     */
    public int  serviceCount;

    /**
     * 总项目数
     */
    public int  giveServiceCount;

    /**
     * 服务项目
     */
    public int  serviceGusetPrice;

    /**
     * 已做项目
     */
    public int  alreadyService;

    /**
     * 预存项目
     */
    public int  prestoreService;

    /**
     * 预存和已做项目总和(门店项目数除以门店总客流)
     */
    public int  avgServiceCount;

    /**
     * 纯客流
     */
    public int  pureGuestAmoun;

    /**
     * 开单
     */
    public int  spend;

    /**
     * 收款
     */
    public int  giveCash;

    /**
     * 卡耗
     */
    public int  cardCount;

    /**
     * 还款
     */
    public int  repaymentCount;

    /**
     * 门店卡产出
     */
    public int  cardIncome;
}
