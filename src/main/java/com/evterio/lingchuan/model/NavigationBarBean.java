package com.evterio.lingchuan.model;

/**
 * 底部导航栏配置：选中颜色
 */
public class NavigationBarBean {
    private String color;

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
}
