/*
 * Holds the share content: imgUrl, title and pathUrl fill the panel, and description goes before
 * the text that is sent.
 */
package com.evterio.base.service.share;

/**
 * 分享的内容.
 */
public class ShareInfo {
    public String imgUrl;
    public String title;
    public String description;
    public String pathUrl;
    /** 分享的是网页链接. */
    public boolean isH5Link;
    /** 面板上显示复制链接. */
    public boolean copyShow;
    /** 面板上显示举报. */
    public boolean reportShow;
}
