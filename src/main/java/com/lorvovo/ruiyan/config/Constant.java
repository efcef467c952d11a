/*
 * Gathers base addresses, a preference key, content type strings, key texts, two message texts and
 * the server endpoint URLs. Every Url_ constant is BaseUrl joined to a path, so moving the server
 * means editing BaseUrl alone. Being final compile-time constants, they cannot change while the
 * app runs and are inlined into callers, which must be recompiled to see a new value.
 */
package com.lorvovo.ruiyan.config;

public class Constant {
	
	/**
	 * Ends with a slash, so an image path without a leading slash can be appended directly.
	 */
	public static final String ImageUrl = "https://images.salon-app.example/";
	/**
	 * Has no trailing slash and each endpoint path below starts with one, so joining yields
	 * exactly one slash, as in BaseUrl + "/loginmobile" for Url_Login.
	 */
	public static final String BaseUrl = "https://s.salon-app.example";
	
	/**
	 * Reader and writer must share this exact key text, or the stored flag is not found.
	 */
	public static final String Prefreence_IsFirst = "isfirst";
	/**
	 * Pick the content type that matches how the request body is encoded: JSON text or URL-encoded
	 * form fields.
	 */
	public static final String ContenType_JSON = "application/json";
	public static final String ContenType_FORM = "application/x-www-form-urlencoded";
	/**
	 * Key texts for passing an object and a returned value; sender and receiver must use the same
	 * constant or the lookup finds nothing.
	 */
	public static final String Intent_Name = "object";
	public static final String Intent_ValueBack = "value";
	/**
	 * Notice text for an empty result; the following constant is a loading message.
	 */
	public static final String Common_Failed = "暂时没有数据哦";
	public static final String Common_Remind = "拼命加载中..";
	
	/**
	 * These two endpoints sit under /rss/service/ while every other one hangs directly off
	 * BaseUrl.
	 */
	public static final String Url_MSN = BaseUrl + "/rss/service/sendSmsVerifyCode";
	public static final String Url_ChangePwd = BaseUrl+"/rss/service/getPassword";
	public static final String Url_consultantHomePage = BaseUrl + "/consultantHomePage";
	public static final String Url_consultantConsumerList = BaseUrl+"/consultantConsumerList";
	public static final String Url_consultantConsumerListByPage = BaseUrl+"/consultantConsumerListByPage";
	public static final String Url_searchConsumerByUserId = BaseUrl+"/searchConsumerByUserId";
	public static final String Url_getRecordsInfoById = BaseUrl+"/getRecordsInfoById";
	public static final String Url_getReservationRecordById = BaseUrl+"/getReservationRecordById";
	/**
	 * The path newCustomerInfo differs from the field name, so trace server calls by path rather
	 * than by constant name.
	 */
	public static final String Url_AddCustomer = BaseUrl+"/newCustomerInfo";
	public static final String Url_getRecordsInfoBirthday = BaseUrl+"/getRecordsInfoBirthday";
	public static final String Url_getConsultantRecordsInfoBirthday = BaseUrl+"/getConsultantRecordsInfoBirthday";
	public static final String Url_consultantSalesTargets = BaseUrl+"/consultantSalesTargets";
	public static final String Url_consultantSalesTargetsCommit = BaseUrl+"/consultantSalesTargetsCommit";
	public static final String Url_shopTarget = BaseUrl+"/shopTarget";
	public static final String Url_shopTargetDetail = BaseUrl+"/shopTargetDetail";
	public static final String Url_customerBirthdayList = BaseUrl+"/customerBirthdayList";
	public static final String Url_consultantWorkSummaryAdd = BaseUrl+"/consultantWorkSummaryAdd";
	public static final String Url_consultantWorkSummary = BaseUrl+"/consultantWorkSummary";
	public static final String Url_consultantTalkAbout = BaseUrl+"/consultantTalkAbout";
	public static final String Url_productPercentageList = BaseUrl+"/productPercentageList";
	public static final String Url_percentageTotalMonth = BaseUrl+"/percentageTotalMonth";
	public static final String Url_handPercentageList = BaseUrl+"/handPercentageList";
	public static final String Url_customerReturnVisit = BaseUrl+"/customerReturnVisit";
	public static final String Url_getMembersToVisit = BaseUrl+"/getMembersToVisit";
	public static final String Url_getAppointmentToday = BaseUrl+"/getAppointmentToday";
	public static final String Url_consultantConsumerTargets = BaseUrl+"/consultantConsumerTargets";
	public static final String Url_setConsultantTarget = BaseUrl+"/setConsultantTarget";
	public static final String Url_getConsultantMembersToVisit = BaseUrl+"/getConsultantMembersToVisit";
	public static final String Url_getConsultantAppointmentToday = BaseUrl+"/getConsultantAppointmentToday";
	public static final String Url_getTargetList = BaseUrl+"/getTargetList";
	public static final String Url_setTarget = BaseUrl+"/setTarget";
	public static final String Url_getTargetInfo = BaseUrl+"/getTargetInfo";
	public static final String Url_getTargetConsumerDetail = BaseUrl+"/getTargetConsumerDetail";
	public static final String Url_doCheckVersion = BaseUrl+"/doCheckVersion";
	public static final String Url_addExpense = BaseUrl+"/addExpense";
	public static final String Url_expenseList = BaseUrl+"/expenseList";
	public static final String Url_myIncome = BaseUrl+"/myIncome";
	public static final String Url_uploadConsumerImage = BaseUrl+"/uploadConsumerImage";
	public static final String Url_Login = BaseUrl+"/loginmobile";
	public static final String Url_getCustomerStatistics = BaseUrl+"/getCustomerStatistics";
	public static final String Url_getSourceOfCustomers = BaseUrl+"/getSourceOfCustomers";
	public static final String Url_purchasingStatisticsByPage = BaseUrl+"/purchasingStatisticsByPage";
	public static final String Url_debtStatisticsByPage = BaseUrl+"/debtStatisticsByPage";
	public static final String Url_getLiabilities = BaseUrl+"/getLiabilities";
	/**
	 * Url_Custom and Url_CustomDetail map to queryConsumerListByPage and getPersonalInfoById,
	 * names that share nothing with the fields.
	 */
	public static final String Url_Custom = BaseUrl+"/queryConsumerListByPage";
	public static final String Url_CustomDetail = BaseUrl+"/getPersonalInfoById";
	public static final String Url_brandInventoryByPage = BaseUrl+"/brandInventoryByPage";
	/**
	 * The field says NursingJournal but the path is only getNursing.
	 */
	public static final String Url_getNursingJournal = BaseUrl+"/getNursing";
	public static final String Url_getRemainingCardsById = BaseUrl+"/getRemainingCardsById";
	public static final String Url_addTransactionMethod = BaseUrl+"/addTransactionMethod";
	public static final String Url_updateTransactionMethod = BaseUrl+"/updateTransactionMethod";
	public static final String Url_updatePersonalInfoById = BaseUrl+"/updatePersonalInfoById";
	public static final String Url_updateExpense = BaseUrl+"/updateExpense";
}
