/*
 * Article-list reply: the Response status plus an ArticleVO list that starts empty rather than
 * null.
 */
package com.lorvovo.ruiyan.content.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯文章列表
 */
public class ArticleListVO extends Response {

	private static final long serialVersionUID = 1L;

	public List<ArticleVO> data = new ArrayList<ArticleVO>();	//文章列表

	public List<ArticleVO> getData() {
		return data;
	}
}
