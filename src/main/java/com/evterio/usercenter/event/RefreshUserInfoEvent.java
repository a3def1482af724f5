package com.evterio.usercenter.event;

/**
 * 用户中心刷新事件
 */
public class RefreshUserInfoEvent
{
}
