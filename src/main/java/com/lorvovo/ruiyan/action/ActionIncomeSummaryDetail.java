package com.lorvovo.ruiyan.action;

/**
 * 查询收入汇总详情
 * 
 *
 */
public class ActionIncomeSummaryDetail {
}
