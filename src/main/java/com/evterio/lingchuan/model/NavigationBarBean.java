/*
 * Holds one color string behind a getter, with no other state.
 */
package com.evterio.lingchuan.model;

/**
 * 底部导航栏配置：选中颜色
 */
public class NavigationBarBean {
    public String color;

    public String getColor() { return color; }
}
