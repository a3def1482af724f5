package com.evterio.news.model;

/** The subscribed channels of a menu: the same {code, data:[ChannelItem]} as TabResult. */
public class SubsribedResult extends TabResult {
}
