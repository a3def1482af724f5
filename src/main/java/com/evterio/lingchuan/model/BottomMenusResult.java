/*
 * Holds the menu response as public fields with getters: an int status code and a list of MenuBean
 * entries, each carrying an id, a display name and an icon string.
 */
package com.evterio.lingchuan.model;

import java.util.List;

/**
 * 底部菜单栏接口的返回：每个菜单一个首页tab
 */
public class BottomMenusResult {
    public int code;
    public List<MenuBean> data;

    public int getCode() { return code; }
    public List<MenuBean> getData() { return data; }

    public static class MenuBean {
        public String menuId;
        public String name;
        public String icon;

        public String getMenuId() { return menuId; }
        public String getName() { return name; }
        public String getIcon() { return icon; }
    }
}
