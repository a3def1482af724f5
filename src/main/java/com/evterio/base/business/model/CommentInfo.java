package com.evterio.base.business.model;

import java.util.List;

/**
 * One comment as the comment server sends it. position is client-side: the row index recorded
 * before a delete, -1 when none.
 */
public class CommentInfo {
    private String _id;
    private String sid;
    private String commentId;
    private String ctime;
    private long ctime_Long;
    private String doCommentId;
    private String doCommentName;
    private String doCommentPortrait;
    private String content;
    private String beCommentedName;
    private String replyContent;
    private int subordinateQualifiedNum;
    private int identity;
    private List<String> images;
    private String companyId;
    private int position = -1;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public long getCtime_Long() {
        return ctime_Long;
    }

    public void setCtime_Long(long ctime_Long) {
        this.ctime_Long = ctime_Long;
    }

    public String getDoCommentId() {
        return doCommentId;
    }

    public void setDoCommentId(String doCommentId) {
        this.doCommentId = doCommentId;
    }

    public String getDoCommentName() {
        return doCommentName;
    }

    public void setDoCommentName(String doCommentName) {
        this.doCommentName = doCommentName;
    }

    public String getDoCommentPortrait() {
        return doCommentPortrait;
    }

    public void setDoCommentPortrait(String doCommentPortrait) {
        this.doCommentPortrait = doCommentPortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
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

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
