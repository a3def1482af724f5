package com.evterio.base.service.userdata;

public interface IUserData {
    boolean isLogined();

    /** The signed-in user's id, "" when nobody is signed in. */
    String getUserId();

    String getUserHead();

    String getNickName();
}
