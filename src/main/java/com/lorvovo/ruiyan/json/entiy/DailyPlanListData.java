package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日计划列表，绩效指标
 */
public class DailyPlanListData extends Response{

    /**
     * 信息列表
     */
    public List<DailyPlanData> objList = new ArrayList<DailyPlanData>();

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

    /**
     * Non-static inner class implementing Serializable. The list field starts empty here, whereas
     * sibling ListData classes leave their lists null.
     */
    public class DailyPlanData implements Serializable {
        /** 名字 */
        public String name;
        /** 头像 */
        public String picturePath;
        /** 图片Path */
        public String image;
        /** 用户id:调查关注选择用 */
        public String userId;
        /** 门店名字 */
        public String orgName;
        /** 职位名字 */
        public String roleName;
        /** 绩效指标判断是否有任务 */
        public String mark;
        /**  团队客流的指标 = "营业额/客流"  总客流存储  */
        public String guestFlow;
        /**  团队营业额的指标 = "营业额/营业额(总营业额)"  存储团队营业额  */
        public String product;
        /**
         * Has no comment of its own; the neighbouring fields each hold one team figure, stored as
         * a String.
         */
        public String spend;
        /**  团队客流的指标 = "营业额/新增客户"  存储团队新增客户  */
        public String newGuestAmount;
        /**  团队客流的指标 = "营业额/顾客单价"   存储团队顾客单价 */
        public String gusetPrice;
        /**  团队客流的指标 = "营业额/项目数"  存储团队项目数  */
        public String itemAmount;
        /**  团队客流的指标 = "营业额/手工"  存储团队手工  */
        public String handWork;
        /**  团队客流的指标 = "营业额/积点产出"  存储团队积点产出  */
        public String pointIncome;
    }

}
