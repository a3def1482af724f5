package com.evterio.news.model;

/**
 * The one text notice of a scroll-notice module (src "0").
 */
public class ScrollNoticeTextModel {
    public String text;
    public String noticeLink;

    public String getText() {
        return text;
    }

    public String getNoticeLink() {
        return noticeLink;
    }
}
