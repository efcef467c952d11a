package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.List;

/**四大开店毛利（PGC专用）*/
public class ProfitListData extends Response {
    /**
     * 信息列表
     */
    public List<ProfitData> dateTime;

    /**
     * 员工数量
     */
    public int maxCount;

    /**
     * 是否有下一页
     */
    public boolean isNext;

}
