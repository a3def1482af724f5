/*
 * Holds one picture set as public fields with getters, including its list of ImagesBean entries,
 * each an image url and a description.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * One picture set (图集); pushtime and companyid are spelled in lower case as the server sends them.
 */
public class PicsCollectionInfo {
    public String docid;
    public String companyid;
    public String title;
    public String pushtime;
    public String thumbnail;
    /**
     * Arrives from the server separately from images and is never derived from images.size(), so
     * nothing here keeps the two equal.
     */
    public int imageCount;
    public String author;
    public String source;
    public String contentType;
    /**
     * Has no initializer, so it stays null unless it is set.
     */
    public List<ImagesBean> images;

    public String getDocid() {
        return docid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getTitle() {
        return title;
    }

    public String getPushtime() {
        return pushtime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getContentType() {
        return contentType;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * One picture of the set: iurl and describe, both plain strings.
     */
    public static class ImagesBean {
        public String iurl;
        public String describe;

        public String getIurl() {
            return iurl;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
