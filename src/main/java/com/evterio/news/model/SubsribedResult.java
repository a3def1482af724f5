package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;

import java.util.ArrayList;

/** The subscribed channels of a menu: {code, data:[ChannelItem]}. */
public class SubsribedResult {
    public int code;
    public ArrayList<ChannelItem> data;

    public int getCode() {
        return code;
    }

    public ArrayList<ChannelItem> getData() {
        return data;
    }
}
