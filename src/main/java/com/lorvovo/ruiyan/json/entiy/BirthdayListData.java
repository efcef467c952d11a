/*
 * Page of birthday entries, each a name, picture path, store name and birthday kept as Strings,
 * with a total count and next-page flag that default to 0 and false.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 生日提醒
 */
public class BirthdayListData extends Response{

    /**
     * 信息列表
     */
    public List<BirthdayData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    public class BirthdayData {

        /**
         * 顾客姓名
         */
        public String name;

        /**
         * 顾客头像
         */
        public String picturePath;

        /**
         * 门店名称
         */
        public String orgName;

        /**
         * 顾客生日
         */
        public String birthday;
    }
}
