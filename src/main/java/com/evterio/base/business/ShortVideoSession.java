/*
 * Holds, in one process-wide instance, the short-video list and start index that a list screen
 * sets and the player screen reads back; the two fields are independent and are set separately.
 */
package com.evterio.base.business;

import com.evterio.base.business.model.ShortVideoInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The short videos a list hands to the player screen, and the one to start from.
 */
public class ShortVideoSession {
    private static final ShortVideoSession INSTANCE = new ShortVideoSession();
    private List<ShortVideoInfoModel> playList = new ArrayList<>();
    private int currentPosition;

    public static ShortVideoSession getInstance() {
        return INSTANCE;
    }

    public List<ShortVideoInfoModel> getPlayList() {
        return playList;
    }

    public void setPlayList(List<ShortVideoInfoModel> playList) {
        // Copies the given list, so later changes to the caller's list do not reach the player.
        this.playList = new ArrayList<>(playList);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
