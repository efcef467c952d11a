package com.lorvovo.ruiyan.content.entiy;

/**
 * 文章评论
 */
public class ArticleCommentVO {
}
