package com.lorvovo.ruiyan.json.entiy;

/**单项的信息*/
public class ProfitData {

    /**培训单元id*/
    public int number;
    /**周转率*/
    public int rate;
    /**营业额*/
    public int turnover;
    /**毛利*/
    public int profit;
}
