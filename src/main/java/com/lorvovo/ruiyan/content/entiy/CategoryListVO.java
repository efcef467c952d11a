/*
 * Category-list reply: the Response status plus objList, which starts empty and which getData
 * returns under the name data.
 */
package com.lorvovo.ruiyan.content.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家分类列表
 */
public class CategoryListVO extends Response {

	private static final long serialVersionUID = 1L;

	/**
	 * 分类列表. 没有调用方读取分类的字段, 所以元素保留为原样的 JSON 对象.
	 */
	public List<Object> objList = new ArrayList<Object>();

	public List<Object> getData() {
		return objList;
	}
}
