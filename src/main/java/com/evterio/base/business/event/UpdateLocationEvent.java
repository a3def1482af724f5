/*
 * Event with one field: the located address as a single string.
 */
package com.evterio.base.business.event;

/**
 * 首页定位到的地址（省市区）
 */
public class UpdateLocationEvent {
    public String locationAddress;
}
