package com.evterio.news.model;

/**
 * The one text notice of a scroll-notice module (src "0").
 */
public class ScrollNoticeTextModel {
    private String text;
    public String noticeLink;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNoticeLink() {
        return noticeLink;
    }
}
