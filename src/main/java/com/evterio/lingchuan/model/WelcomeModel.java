/*
 * Holds the welcome page config as strings plus a list of ImgsBean, each an image url and its
 * link.
 */
package com.evterio.lingchuan.model;

import java.util.List;

/**
 * 欢迎页：show 为 "1" 时显示，displayTime 为显示秒数
 */
public class WelcomeModel {
    public String show;
    public List<ImgsBean> imgs;
    /**
     * Kept as a string, so it has to be parsed before it can be used as a number of seconds.
     */
    public String displayTime;

    public String getShow() { return show; }
    public List<ImgsBean> getImgs() { return imgs; }
    public String getDisplayTime() { return displayTime; }

    public static class ImgsBean {
        public String imgUrl;
        public String link;

        public String getImgUrl() { return imgUrl; }
        public String getLink() { return link; }
    }
}
