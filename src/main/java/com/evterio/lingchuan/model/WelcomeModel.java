package com.evterio.lingchuan.model;

import java.util.List;

/**
 * 欢迎页：show 为 "1" 时显示，displayTime 为显示秒数
 */
public class WelcomeModel {
    private String show;
    private List<ImgsBean> imgs;
    private String displayTime;

    public String getShow() { return show; }
    public void setShow(String show) { this.show = show; }
    public List<ImgsBean> getImgs() { return imgs; }
    public void setImgs(List<ImgsBean> imgs) { this.imgs = imgs; }
    public String getDisplayTime() { return displayTime; }
    public void setDisplayTime(String displayTime) { this.displayTime = displayTime; }

    public static class ImgsBean {
        private String imgUrl;
        private String link;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }
}
