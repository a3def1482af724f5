/*
 * Holds one banner page as public fields with getters. Only src and type are private, and they
 * also have setters, so they can be overwritten after the object is built.
 */
package com.evterio.news.model;

/**
 * One page of a banner: src 1 article, 2 live (type stream/H5/imgText), 3 topic, 9 link.
 */
public class NewBannerInfo {
    public String thumbnail;
    /**
     * Held as a string, so the page kinds listed above arrive as text values, not as numbers.
     */
    private String src;
    public String srclink;
    public String title;
    public String docid;
    private String type;
    /**
     * Kept apart from docid; both ids are stored as they arrive, and nothing here links one to the
     * other.
     */
    public String _id;
    public String h5url;
    public String outerUrl;
    public String remark;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrclink() {
        return srclink;
    }

    public String getTitle() {
        return title;
    }

    public String getDocid() {
        return docid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public String getH5url() {
        return h5url;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public String getRemark() {
        return remark;
    }
}
