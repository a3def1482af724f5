package com.evterio.base;

import android.content.Context;

import com.evterio.base.musicplay.PlayService;

/**
 * App-wide state shared by the modules: the application context, the list title font size (15 or
 * 17), the comment switch, the bound play service and the selected channel tab.
 */
public class RippleApi {
    private static final RippleApi INSTANCE = new RippleApi();
    private Context context;
    private int currentFontSize = 17;
    private String commentType = "yes";
    private PlayService playService;
    private int tabPosition;

    public static RippleApi getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getCurrentFontSize() {
        return currentFontSize;
    }

    public void setCurrentFontSize(int currentFontSize) {
        this.currentFontSize = currentFontSize;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public PlayService getPlayService() {
        return playService;
    }

    public void setPlayService(PlayService playService) {
        this.playService = playService;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
