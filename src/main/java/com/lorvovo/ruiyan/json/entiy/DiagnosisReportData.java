package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/***** 诊断报告JSON *********/
public class DiagnosisReportData extends Response {


    /**
     * 管理诊断集合
     */
    public OperationManagement OperationManagement;


    /**
     * 管理诊断
     */
    public class OperationManagement {
        /**
         * 积点产出
         */
        public String pointIncome;

        /**
         * 手工
         */
        public String handWork;

        /**
         * 项目数
         */
        public String itemAmount;

        /**
         * 新增客户
         */
        public String newGuestAmount;

        /**
         * 总到访次数
         */
        public String visitCount;

        /**
         * 开单
         */
        public String product;

        /**
         * 	消耗指标和达成率
         */
        public String orgidSpengDestination;

        /**
         * 顾客单价指标和达成率
         */
        public String orgidGusetPriceDestination;

    }


    /**
     * 客户管理
     */
    public CustomerManagement CustomerManagement;


    /**
     * 客户管理
     */
    public class CustomerManagement {
        /**
         * 总数
         */
        public String count1;

        /**
         * 沉睡
         */
        public String count2;
    }


    /**
     * 人事事务
     */
    public PersonnelMatters PersonnelMatters;


    /**
     * 人事事务
     */
    public class PersonnelMatters {
        /**
         * 合同
         */
        public String contract;

        /**
         * 生日
         */
        public String count;
    }


    /**
     * 卡、券库存
     */
    public DenominationCard DenominationCard;

    /**
     * 卡、券库存
     */
    public class DenominationCard {
        /**
         * 总数
         */
        public String inventoryCount;
    }


    /**
     * 工资、绩效
     */
    public SalaryPPoint salaryPPoint;

    /**
     * 工资、绩效
     */
    public class SalaryPPoint {
        /**
         * 近三月绩效排名
         */
        public String rate;

        /**
         * 当月工资
         */
        public String salaryPPoint;

        /**
         * 欠薪
         */
        public String owed;

        /**
         * 成本核算
         */
        public String costPPoint;

        /**
         * 耗损核算
         */
        public String spendPPoint;

        /**
         * 资产折旧
         */
        public String depreciationPPoint;
    }

}
