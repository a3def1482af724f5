package com.evterio.base.business.model;

/**
 * One channel (a tab of the news home): a list page, a web link (sitelink/outerUrl), a circle, tv or
 * radio. position is set by the app, not the server.
 */
public class ChannelItem {
    private String pageId;
    private String name;
    public String type;
    public String outerUrl;
    private String circleId;
    private int position;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
