/*
 * Holds one comment: public fields take the server's values and getters return them unchanged,
 * while subordinateQualifiedNum and position, the two private fields, can also be changed through
 * setters.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * One comment as the comment server sends it. position is client-side: the row index recorded
 * before a delete, -1 when none.
 */
public class CommentInfo {
    public String _id;
    public String sid;
    public String commentId;
    /**
     * ctime and ctime_Long are separate values; neither getter converts one into the other.
     */
    public String ctime;
    public long ctime_Long;
    public String doCommentId;
    public String doCommentName;
    public String doCommentPortrait;
    public String content;
    public String beCommentedName;
    public String replyContent;
    /**
     * Private, but read and written through its getter and setter like a plain field.
     */
    private int subordinateQualifiedNum;
    public int identity;
    /**
     * getImages returns this same list, not a copy, and null when no images were set.
     */
    public List<String> images;
    public String companyId;
    /**
     * Starts at -1 because 0 is a valid row index, so -1 means no row was recorded.
     */
    private int position = -1;

    public String get_id() {
        return _id;
    }

    public String getSid() {
        return sid;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCtime() {
        return ctime;
    }

    public long getCtime_Long() {
        return ctime_Long;
    }

    public String getDoCommentId() {
        return doCommentId;
    }

    public String getDoCommentName() {
        return doCommentName;
    }

    public String getDoCommentPortrait() {
        return doCommentPortrait;
    }

    public String getContent() {
        return content;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getSubordinateQualifiedNum() {
        return subordinateQualifiedNum;
    }

    public void setSubordinateQualifiedNum(int subordinateQualifiedNum) {
        this.subordinateQualifiedNum = subordinateQualifiedNum;
    }

    public int getIdentity() {
        return identity;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
