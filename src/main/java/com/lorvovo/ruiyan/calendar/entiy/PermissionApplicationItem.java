package com.lorvovo.ruiyan.calendar.entiy;

/**
 * 请假申请
 */
public class PermissionApplicationItem {
}
