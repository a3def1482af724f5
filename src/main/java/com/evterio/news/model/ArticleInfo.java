package com.evterio.news.model;

/**
 * One article of a list module; scan (read) is kept by the app, not sent by the server.
 */
public class ArticleInfo {
    private String title;
    private String docid;
    private String thumbnail;
    private int viewCount;
    private String contentType;
    private String author;
    private String source;
    private String pushTime;
    private String ctime;
    private String srclink;
    private String srcontent;
    private boolean scan;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }
}
