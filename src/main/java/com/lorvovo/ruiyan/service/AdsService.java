package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.content.entiy.ArticleListVO;

/**
 * Ads are not loaded: every call returns null whatever the arguments, so callers must handle a null
 * list.
 */
public class AdsService {

    /**
     * 不加载广告，始终返回 null
     */
    public ArticleListVO getAdsList(String orgId, boolean isShop) {
        return null;
    }
}
