/*
 * Collects string action identifiers for reports, rankings, ratings, daily plans and leave
 * applications. Each value is "servlet:" followed by an action name. Because these are
 * compile-time constants, any class compiled against them keeps the old text until it is rebuilt,
 * so change a value and recompile its users together.
 */
package com.lorvovo.ruiyan.config;

public class ActionConfig {
	/**
	 * The text after the prefix matches the field name for every constant here except
	 * PermissionApplicationList further down.
	 */
	public static final String CategoryListAction = "servlet:CategoryListAction";
	public static final String PerformanceAction = "servlet:PerformanceAction";
	/**业绩排名*/
	public static final String ActionPerformanceRanking = "servlet:ActionPerformanceRanking";
	/**项目排名*/
	public static final String ActionRankingProject = "servlet:ActionRankingProject";
	/**产品排名*/
	public static final String ActionRankingProduct = "servlet:ActionRankingProduct";
	/**门店排名*/
	public static final String ActionRankingStore = "servlet:ActionRankingStore";
	/**顾问排名*/
	public static final String ActionRankingCounselor = "servlet:ActionRankingCounselor";
	/**美容师排名*/
	public static final String ActionRankingCosmetologist = "servlet:ActionRankingCosmetologist";
	/**客户排名*/
	public static final String ActionRankingCustomer = "servlet:ActionRankingCustomer";
	/**利润列表*/
	public static final String ActionProfitList = "servlet:ActionProfitList";
	/**收入统计*/
	public static final String ActionIncomeSummary = "servlet:ActionIncomeSummary";
	/**商品盘点*/
	public static final String ActionMerchandiseInventory = "servlet:ActionMerchandiseInventory";
	/**生日清单*/
	public static final String ActionBirthday = "servlet:ActionBirthday";
	/**进行中的方案，包括手工录入和系统选择*/
	public static final String ActionDiagnosisReport = "servlet:ActionDiagnosisReport";
	
	/**门店目标排名*/
	public static final String ActionStoresTheTarget = "servlet:ActionStoresTheTarget";
	
	/**支出记录*/
	public static final String ActionExpenditureRecord = "servlet:ActionExpenditureRecord";
	
	/**数据对比*/
	public static final String ActionDataContrast = "servlet:ActionDataContrast";
	
	/**多维度获取各项统计数据*/
	public static final String ActionMoreData = "servlet:ActionMoreData";
	/**业绩排名列表详情，包括项目，产品，顾问，服务人员，门店，客户，供应商*/
	public static final String ActionPerformanceRankingDetail = "servlet:ActionPerformanceRankingDetail";
	/**经营评分评分项和签单项*/
	public static final String ActionOperatingRatings = "servlet:ActionOperatingRatings";
	/**外联e分*/
	public static final String Infotainers = "servlet:Infotainers";
	
	/**
	 * The value ends in PermissionApplicationListAction while the field name drops the Action
	 * suffix, so a text search for one name does not find the other.
	 */
	public static final String PermissionApplicationList = "servlet:PermissionApplicationListAction";
	public static final String ActionDailyPlan="servlet:ActionDailyPlan";
	/**
	 * Differs from ActionDailyPlan only by the Details suffix, so take care not to swap the two.
	 */
	public static final String ActionDailyPlanDetails = "servlet:ActionDailyPlanDetails";
}
