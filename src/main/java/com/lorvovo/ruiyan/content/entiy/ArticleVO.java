/*
 * One article's title with its comment and view counts, all kept as strings.
 */
package com.lorvovo.ruiyan.content.entiy;

import java.io.Serializable;

/**
 * 资讯文章
 */
public class ArticleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;	//标题
	public String commentCount;	//评论数
	public String visitCount;	//浏览数
}
