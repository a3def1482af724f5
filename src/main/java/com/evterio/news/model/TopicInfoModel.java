/*
 * Holds one topic as public fields with getters: its id, name, thumbnail url and size, outer url,
 * user and company fields, and utime.
 */
package com.evterio.news.model;

/**
 * One topic (专题).
 */
public class TopicInfoModel {
    public String _id;
    public String name;
    public String thumbnailUrl;
    /**
     * Width and height are ints that stay 0 unless set, so any aspect ratio computed from them
     * must allow for zero.
     */
    public int thumbnailWidth;
    public int thumbnailHeight;
    public String outerUrl;
    public String uuserName;
    public String cuserId;
    public String companyId;
    public String utime;
    public String companyName;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public String getUuserName() {
        return uuserName;
    }

    public String getCuserId() {
        return cuserId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getUtime() {
        return utime;
    }

    public String getCompanyName() {
        return companyName;
    }
}
