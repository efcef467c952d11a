/*
 * Plain holder of a status code, a message and chat login credentials, separate from Response.
 */
package com.lorvovo.ruiyan.chat.entiy;

/**
 * 聊天登录数据组
 */
public class ChatLoginData {
	public int code;
	public String message;
	public String userName;
	public String password;
}
