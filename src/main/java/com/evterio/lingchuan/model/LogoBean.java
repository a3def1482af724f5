package com.evterio.lingchuan.model;

/**
 * 首页顶部logo
 */
public class LogoBean {
    private String show;
    private String imgUrl;

    public String getShow() { return show; }
    public void setShow(String show) { this.show = show; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}
