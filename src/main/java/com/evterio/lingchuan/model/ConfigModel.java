/*
 * Holds the global config response as public fields, each with a getter. Nested beans carry the
 * navigation bar, comment, welcome page, logo and share settings.
 */
package com.evterio.lingchuan.model;

/**
 * 全局配置：主色、底部导航、评论开关、欢迎页、顶部logo、分享文案、底图、是否置灰
 */
public class ConfigModel {
    public String color;
    public NavigationBarBean navigationBar;
    public CommentBean comment;
    public WelcomeModel welcomePage;
    public LogoBean logo;
    public ShareBean share;
    public String baseMap;
    /**
     * A primitive boolean, so it is false unless the response sets it.
     */
    public boolean putGray;

    public String getColor() { return color; }
    public NavigationBarBean getNavigationBar() { return navigationBar; }
    public CommentBean getComment() { return comment; }
    public WelcomeModel getWelcomePage() { return welcomePage; }
    public LogoBean getLogo() { return logo; }
    public ShareBean getShare() { return share; }
    public String getBaseMap() { return baseMap; }
    public boolean isPutGray() { return putGray; }

    /**
     * 分享文案，各项带开关
     */
    public static class ShareBean {
        /**
         * Each switch string comes just before the value it controls. Both are kept as strings, so
         * whoever reads this bean decides how to interpret the switch value.
         */
        public String shareTitleSwitch;
        public String shareTitle;
        public String shareDescSwitch;
        public String shareDesc;
        public String shareUrlSwitch;
        public String shareUrl;

        public String getShareTitleSwitch() { return shareTitleSwitch; }
        public String getShareTitle() { return shareTitle; }
        public String getShareDescSwitch() { return shareDescSwitch; }
        public String getShareDesc() { return shareDesc; }
        public String getShareUrlSwitch() { return shareUrlSwitch; }
        public String getShareUrl() { return shareUrl; }
    }
}
