package com.evterio.lingchuan.model;

import java.util.List;

/**
 * 底部菜单栏接口的返回：每个菜单一个首页tab
 */
public class BottomMenusResult {
    private int code;
    private String message;
    private List<MenuBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<MenuBean> getData() { return data; }
    public void setData(List<MenuBean> data) { this.data = data; }

    public static class MenuBean {
        private String menuId;
        private String name;
        private String icon;

        public String getMenuId() { return menuId; }
        public void setMenuId(String menuId) { this.menuId = menuId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
    }
}
