package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;

import java.util.ArrayList;

/** The channels of a menu (or of a new-times company): {code, data:[ChannelItem]}. */
public class TabResult {
    public int code;
    public ArrayList<ChannelItem> data;

    public int getCode() {
        return code;
    }

    public ArrayList<ChannelItem> getData() {
        return data;
    }
}
