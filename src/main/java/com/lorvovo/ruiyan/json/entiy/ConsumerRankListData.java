/*
 * Page of ranked consumers, each with a level, name, amount and rate as Strings; objList is null
 * until assigned, while totalCount and isNext default to 0 and false.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 顾客排行（TGC专用）
 */
public class ConsumerRankListData extends Response {

    /**
     * 信息列表
     */
    public List<ConsumerRankData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    public class ConsumerRankData {

        /**
         * 顾客等级
         */
        public String level;

        /**
         * 顾客姓名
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
