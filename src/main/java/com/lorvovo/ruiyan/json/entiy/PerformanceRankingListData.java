/*
 * Page of ranked advisers, each with a user id, name, count and rate as Strings, plus a total and
 * next-page flag.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 绩效排行（PGC、行政经理等有相关权限）
 */
public class PerformanceRankingListData extends Response {

    /**
     * 信息列表
     */
    public List<PerformanceRankingData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    public class PerformanceRankingData {
        /**
         * The only field in a row that identifies it beyond its display name.
         */
        public String userId;
        /**
         * 顾问名字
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
