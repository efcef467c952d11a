package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 最后成交信息
 */
public class LastTurnoverData extends Response {

    /**
     * 信息列表
     */
    public List<TurnoverData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    /**
     * Static nested class (performance.entiy.LastTurnoverItem and ConsumeRecordData extend it).
     * cashAmount and time are Strings and are not parsed here.
     */
    public static class TurnoverData {

        /**
         * 技师名字
         */
        public String name;

        /**
         * 头像
         */
        public String picturePath;

        /**
         * 门店
         */
        public String orgName;

        /**
         * 金额
         */
        public String cashAmount;

        /**
         * 成交时间
         */
        public String time;
    }
}
