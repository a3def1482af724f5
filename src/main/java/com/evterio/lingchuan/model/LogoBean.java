/*
 * Holds two strings, show and imgUrl, each with a getter.
 */
package com.evterio.lingchuan.model;

/**
 * 首页顶部logo
 */
public class LogoBean {
    public String show;
    public String imgUrl;

    public String getShow() { return show; }
    public String getImgUrl() { return imgUrl; }
}
