/*
 * Holds one article's server fields as public fields with getters. The private scan flag is the
 * only value set through a setter.
 */
package com.evterio.news.model;

/**
 * One article of a list module; scan (read) is kept by the app, not sent by the server.
 */
public class ArticleInfo {
    public String title;
    public String docid;
    public String thumbnail;
    /**
     * The only numeric server field; every other one, including the times pushTime and ctime,
     * stays a string.
     */
    public int viewCount;
    public String contentType;
    public String author;
    public String source;
    public String pushTime;
    public String ctime;
    public String srclink;
    public String srcontent;
    /**
     * Defaults to false until setScan is called.
     */
    private boolean scan;

    public String getTitle() {
        return title;
    }

    public String getDocid() {
        return docid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getCtime() {
        return ctime;
    }

    public String getSrclink() {
        return srclink;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }
}
