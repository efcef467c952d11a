package com.lorvovo.ruiyan.uac.entiy;

/**
 * 用户详细信息
 */
public class UserDetailVO {
}
