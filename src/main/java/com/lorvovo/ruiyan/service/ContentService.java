/*
 * Fetches news content from the server: category lists, article lists, comment lists and an ad
 * list, and posts a new comment. Each method builds its request, posts it through the shared
 * HttpRequest instance, and on status 200 parses the body, read as UTF-8, with the shared JsonUtil
 * into the return type. Any other status, and any exception along the way, yields null, so every
 * caller must check for null.
 */
package com.lorvovo.ruiyan.service;

import android.text.TextUtils;

import com.lorvovo.ruiyan.content.entiy.ArticleCommentListVO;
import com.lorvovo.ruiyan.content.entiy.ArticleCommentVO;
import com.lorvovo.ruiyan.content.entiy.ArticleListVO;
import com.lorvovo.ruiyan.content.entiy.CategoryListVO;
import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;
import com.lorvovo.ruiyan.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯相关的端能力
 *
 */
public class ContentService {


    public CategoryListVO getCategoryList(String orgId, String parentId, String type) {
        try {
            Map<String, String> arg = new HashMap<String, String>();
            arg.put("orgId", orgId);
            arg.put("parentId", parentId);
            // TextUtils.isEmpty is true for both null and "", so a missing type is left out of the
            // request rather than sent as an empty value.
            if (!TextUtils.isEmpty(type)) {
                arg.put("type", type);
            }
            HttpResponse response = HttpRequest.getInstance().httPostRequest(METHOD_RECENT_ARTICLE_LIST, arg, "");
            // If the request returns no response object, this line throws NullPointerException,
            // and the catch below turns that into a null return like any other failure.
            if (response.getResponseCode() == 200) {
                return JsonUtil.getInstance().fromJson(response.getContent("UTF-8"), CategoryListVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached for any status other than 200; a 404 reply returns null just as an exception
        // does.
        return null;


    }


    /**
     * 获取文章列表
     *
     * @param orgId 机构Id
     */
    public ArticleListVO getRecentArticleList(String orgId, String categoryId) {
        try {

            Map<String, String> arg = new HashMap<String, String>();
            arg.put("orgId", orgId);
            // categoryId is optional here, unlike getArticleList, which always puts it in the map
            // even when it is null.
            if (!TextUtils.isEmpty(categoryId)) {
                arg.put("categoryId", categoryId);
            }
            HttpResponse response = HttpRequest.getInstance().httPostRequest(METHOD_RECENT_ARTICLE_LIST, arg, "");
            if (response.getResponseCode() == 200) {
                return JsonUtil.getInstance().fromJson(response.getContent("UTF-8"), ArticleListVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    public ArticleListVO getArticleList(String orgId, String categoryId) {
        try {
            Map<String, String> arg = new HashMap<String, String>();
            arg.put("orgId", orgId);
            arg.put("categoryId", categoryId);
            HttpResponse response = HttpRequest.getInstance().httPostRequest(METHOD_ARTICLE_LIST, arg, "");
            if (response.getResponseCode() == 200) {
                return JsonUtil.getInstance().fromJson(response.getContent("UTF-8"), ArticleListVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public ArticleCommentListVO getCommentList(String orgId, String articleId) {
        try {
            Map<String, String> arg = new HashMap<String, String>();
            arg.put("orgId", orgId);
            arg.put("articleId", articleId);
            HttpResponse response = HttpRequest.getInstance().httPostRequest(METHOD_COMMENT_LIST, arg, "");
            if (response.getResponseCode() == 200) {
                return JsonUtil.getInstance().fromJson(response.getContent("UTF-8"), ArticleCommentListVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public ArticleCommentVO publishComment(ArticleCommentVO comment) {
        try {
            // The comment object itself is passed as the body argument instead of a parameter map;
            // the reply is parsed back into a new ArticleCommentVO.
            HttpResponse response = HttpRequest.getInstance().httPostRequest(METHOD_PUBLISH_COMMENT, comment, "");
            if (response.getResponseCode() == 200) {
                return JsonUtil.getInstance().fromJson(response.getContent("UTF-8"), ArticleCommentVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 获取广告列表
     *
     * @param orgId 机构Id
     */
    public ArticleListVO getAdsList(String orgId, boolean isShop) {
        try {
            Map<String, String> arg = new HashMap<String, String>();
            arg.put("orgId", orgId);
            // Appending a boolean to "" gives the text "true" or "false" as the form value.
            arg.put("isShop", isShop + "");
            HttpResponse response = HttpRequest.getInstance().httPostRequest(METHOD_COMMENT_LIST, arg, "");
            if (response.getResponseCode() == 200) {
                return JsonUtil.getInstance().fromJson(response.getContent("UTF-8"), ArticleListVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Static finals are set when the class initialises, before any instance exists, so their
     * position after the methods does not matter; each is HttpRequest.ip plus a path.
     */
    private static final String METHOD_RECENT_ARTICLE_LIST = HttpRequest.ip + "/RecentArticleList";

    private static final String METHOD_ARTICLE_LIST = HttpRequest.ip + "/ArticleList";

    private static final String METHOD_COMMENT_LIST = HttpRequest.ip + "/CommentList";

    private static final String METHOD_PUBLISH_COMMENT = HttpRequest.ip + "/publishComment";

}
