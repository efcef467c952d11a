package com.lorvovo.ruiyan.performance.entiy;

import com.lorvovo.ruiyan.json.entiy.LastTurnoverData;

/**
 * 消费记录 (名字, 门店, 金额, 时间), 与最后成交信息的列表项同一结构
 */
public class ConsumeRecordData extends LastTurnoverData.TurnoverData {
}
