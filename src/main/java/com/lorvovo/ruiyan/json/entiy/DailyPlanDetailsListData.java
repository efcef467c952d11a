/*
 * Page of plan task rows, each holding a name, a time range String, a remark and a service name;
 * objList stays null until assigned.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**
 * 日计划，任务列表
 */
public class DailyPlanDetailsListData extends Response{

    /**
     * 信息列表
     */
    public List<DailyPlanDetailsData> objList;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    /**
     * Non-static inner class, so each row is tied to an enclosing list object.
     */
    public class DailyPlanDetailsData{
        /** 指标名字 */
        public String name;
        /**时间区间，2017-05-01条件查询时候起止日期   2017-05全部查询条件选择的年月*/
        public String time;
        /** 细节，接待等备注信息 */
        public String talk;
        /**  指标名称 */
        public String serviceName;
    }

}
