/*
 * Comment-list reply that carries only the shared Response status fields.
 */
package com.lorvovo.ruiyan.content.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 文章评论列表
 */
public class ArticleCommentListVO extends Response {

	private static final long serialVersionUID = 1L;
}
