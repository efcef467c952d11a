package com.lorvovo.ruiyan.uac.entiy;

/**
 * 登录信息实体类
 * 
 */
public class LoginInfo {
	
	public String id;	//信息ID
	public String code;	//信息代码
	public String name;	//信息名称
	public String type;	//信息类型

}
