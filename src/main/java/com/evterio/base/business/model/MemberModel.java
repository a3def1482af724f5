package com.evterio.base.business.model;

/**
 * A member of a circle or a master (达人): the user and how they are shown.
 */
public class MemberModel {
    public String userId;
    public String nickName;
    public String headUrl;
    public String intro;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIntro() {
        return intro;
    }
}
