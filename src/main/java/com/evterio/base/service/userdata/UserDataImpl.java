/*
 * Reads the signed-in user from the SpManager store under three keys. Each getter reads the store
 * again and falls back to "" when a key is missing. A user counts as signed in when the stored id
 * is not empty.
 */
package com.evterio.base.service.userdata;

import android.text.TextUtils;

import com.evterio.base.manager.sp.SpManager;

/**
 * The signed-in user, as the sign-in screen stored it.
 */
public class UserDataImpl implements IUserData {
    public static final String USER_ID = "USER_ID";
    public static final String USER_NICKNAME = "USER_NICKNAME";
    public static final String USER_HEAD = "USER_HEAD";

    @Override
    public boolean isLogined() {
        // A missing id and an empty id both count as signed out.
        return !TextUtils.isEmpty(getUserId());
    }

    @Override
    public String getUserId() {
        return SpManager.getInstance().get(USER_ID, "");
    }

    @Override
    public String getUserHead() {
        return SpManager.getInstance().get(USER_HEAD, "");
    }

    @Override
    public String getNickName() {
        return SpManager.getInstance().get(USER_NICKNAME, "");
    }
}
