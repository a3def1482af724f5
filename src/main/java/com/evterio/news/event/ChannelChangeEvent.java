/*
 * Public mutable fields carry a channel change: a flag, a position, string data and the channel
 * items.
 */
package com.evterio.news.event;

import com.evterio.base.business.model.ChannelItem;

import java.util.List;

public class ChannelChangeEvent {
    public boolean changed;
    public int position;
    public String data;
    public List<ChannelItem> channelItemList;
}
