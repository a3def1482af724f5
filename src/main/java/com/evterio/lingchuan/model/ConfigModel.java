package com.evterio.lingchuan.model;

/**
 * 全局配置：主色、底部导航、评论开关、欢迎页、顶部logo、分享文案、底图、是否置灰
 */
public class ConfigModel {
    private String color;
    private NavigationBarBean navigationBar;
    private CommentBean comment;
    private WelcomeModel welcomePage;
    private LogoBean logo;
    private ShareBean share;
    private String baseMap;
    private boolean putGray;

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public NavigationBarBean getNavigationBar() { return navigationBar; }
    public void setNavigationBar(NavigationBarBean navigationBar) { this.navigationBar = navigationBar; }
    public CommentBean getComment() { return comment; }
    public void setComment(CommentBean comment) { this.comment = comment; }
    public WelcomeModel getWelcomePage() { return welcomePage; }
    public void setWelcomePage(WelcomeModel welcomePage) { this.welcomePage = welcomePage; }
    public LogoBean getLogo() { return logo; }
    public void setLogo(LogoBean logo) { this.logo = logo; }
    public ShareBean getShare() { return share; }
    public void setShare(ShareBean share) { this.share = share; }
    public String getBaseMap() { return baseMap; }
    public void setBaseMap(String baseMap) { this.baseMap = baseMap; }
    public boolean isPutGray() { return putGray; }
    public void setPutGray(boolean putGray) { this.putGray = putGray; }

    /**
     * 分享文案，各项带开关
     */
    public static class ShareBean {
        private String shareTitleSwitch;
        private String shareTitle;
        private String shareDescSwitch;
        private String shareDesc;
        private String shareUrlSwitch;
        private String shareUrl;

        public String getShareTitleSwitch() { return shareTitleSwitch; }
        public void setShareTitleSwitch(String shareTitleSwitch) { this.shareTitleSwitch = shareTitleSwitch; }
        public String getShareTitle() { return shareTitle; }
        public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
        public String getShareDescSwitch() { return shareDescSwitch; }
        public void setShareDescSwitch(String shareDescSwitch) { this.shareDescSwitch = shareDescSwitch; }
        public String getShareDesc() { return shareDesc; }
        public void setShareDesc(String shareDesc) { this.shareDesc = shareDesc; }
        public String getShareUrlSwitch() { return shareUrlSwitch; }
        public void setShareUrlSwitch(String shareUrlSwitch) { this.shareUrlSwitch = shareUrlSwitch; }
        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    }
}
