/*
 * Reply type for the backlog list; it adds nothing to Response except its own serial version.
 */
package com.lorvovo.ruiyan.calendar.entiy;

import com.lorvovo.ruiyan.entiy.Response;

/**
 * 待办事项列表
 */
public class BacklogListVO extends Response {

	private static final long serialVersionUID = 1L;
}
