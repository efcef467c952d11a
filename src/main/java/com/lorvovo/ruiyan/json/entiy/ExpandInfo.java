/*
 * Holds an initially empty list of Info records, each with an id, type, content, cost and creation
 * time as Strings.
 */
package com.lorvovo.ruiyan.json.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpandInfo extends Response {

	private static final long serialVersionUID = 1L;

	public class Info implements Serializable {

		public String id;

		public String type;

		public String content;

		public String cost;

		public String createTime;
	}

	public List<Info> objList = new ArrayList<Info>();

}
