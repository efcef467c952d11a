/*
 * Holds appointment rows for consumers, each with customer, product, server, time, duration and
 * organization, in a list that starts empty.
 */
package com.lorvovo.ruiyan.consumer.entiy;

import com.lorvovo.ruiyan.entiy.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsumerAppoint extends Response{
	public List<Info> objList = new ArrayList<Info>();
	
	/**
	 * Static nested, so a row can be built without a ConsumerAppoint instance; every field is a
	 * string that stays null until set.
	 */
	public static class Info implements Serializable{
		public String consumerId;
		public String name;
		public String phone;
		public String picturePath;
		public String productName;
		public String serverName;
		public String time;
		public String duration;
		public String orgName;
	}
}
