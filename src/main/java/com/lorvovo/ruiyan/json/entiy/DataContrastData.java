/*
 * Year-over-year data: two lists of month and amount int pairs, one for this year and one for
 * last, plus a maxCount; both lists start null.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 同比数据
 */
public class DataContrastData extends Response{

    /**
     * 最大数量
     */
    public int maxCount;

    /**
     * 当前年月度信息列表
     */
    public List<ContrastData> thisYear;

    /**
     * 去年月度信息列表
     */
    public List<ContrastData> lastYear;

    public class ContrastData{

        /**
         * 月份
         */
        public int month;

        /**
         * 数值
         */
        public int amount;
    }
}
