package com.lorvovo.ruiyan.performance.entiy;

import com.lorvovo.ruiyan.json.entiy.LastTurnoverData;

/**
 * 最后成交信息, 与 json.entiy.LastTurnoverData 的列表项同一结构
 */
public class LastTurnoverItem extends LastTurnoverData.TurnoverData {
}
