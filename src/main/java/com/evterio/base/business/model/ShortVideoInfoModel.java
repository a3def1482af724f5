/*
 * Holds one short video's data in public fields with getters; only scan, which is private, has a
 * setter and no getter, and the nested VideosBean holds each video file's url and size.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * One short video; scan (watched) is kept by the app. The first of videos gives the picture's shape.
 */
public class ShortVideoInfoModel {
    public String docid;
    public String userid;
    public String thumbnail;
    public String contentType;
    public String author;
    public String authorThumbnail;
    public String source;
    public String title;
    public int pv;
    /**
     * getVideos returns this list itself; it is null until set, so reading the first entry needs
     * both a null and an empty check.
     */
    public List<VideosBean> videos;
    private boolean scan;

    public String getDocid() {
        return docid;
    }

    public String getUserid() {
        return userid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorThumbnail() {
        return authorThumbnail;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getPv() {
        return pv;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    /**
     * Static nested, so its instances need no enclosing ShortVideoInfoModel; width and height stay
     * 0 when never set.
     */
    public static class VideosBean {
        public String url;
        public int width;
        public int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
