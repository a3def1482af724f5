/*
 * Holds one feed item as a plain bean: an int type, a String source code and a set of optional
 * payload objects, each behind a getter and setter that store and return the reference as given,
 * with no checks. Items nest through subModels, so a list of Models can form a tree. No field is
 * initialised, so every object field starts null and the ints start at 0.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.ShortVideoInfoModel;

import java.util.List;

public class Model {
    /**
     * An unset type reads 0, the same value as TypeConsts.BANNER_TYPE, so type alone cannot tell a
     * fresh Model from a banner.
     */
    private int type;
    private ArticleInfo articleModel;
    private ShortVideoInfoModel shortVideoInfoModel;
    private CustomPicModel customPicModel;
    /**
     * Holds a single ArticleInfoModel, not a list; the list of banner entries lives in
     * newBannerInfos.
     */
    private ArticleInfoModel banners;
    private ScrollNoticeArticleModel scrollNoticeArticleModel;
    private TopicModel topicModel;
    private LiveModel liveModel;
    /**
     * Kept as a String to match the String SRC_* codes in TypeConsts, so comparisons need equals;
     * null until setSrc is called.
     */
    private String src;
    private ScrollNoticeTextModel scrollNoticeTextModel;
    private TopicInfoModel topicInfoModel;
    private LiveInfoModel liveInfoModel;
    /**
     * Child items of the same class; nothing here stops a Model from appearing in its own subtree.
     */
    private List<Model> subModels;
    private int viewCount;
    private MediaNumInfo mediaNumInfo;
    private ArticlesListInfo articlesListInfo;
    private PicsCollectionInfo picsCollectionInfo;
    private H5LinkInfo h5LinkInfo;
    /**
     * Package-private, unlike the other fields, so code in com.evterio.news.model can read it
     * without the getter.
     */
    List<NewBannerInfo> newBannerInfos;
    private String moduleName;
    private DynamicInfo dynamicInfo;

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public H5LinkInfo getH5LinkInfo() {
        return h5LinkInfo;
    }

    public void setH5LinkInfo(H5LinkInfo h5LinkInfo) {
        this.h5LinkInfo = h5LinkInfo;
    }

    /**
     * Returns the same reference as the package-visible field, so the getter and direct field
     * access see one list.
     */
    public List<NewBannerInfo> getNewBannerInfos() {
        return newBannerInfos;
    }

    public void setNewBannerInfos(List<NewBannerInfo> newBannerInfos) {
        this.newBannerInfos = newBannerInfos;
    }

    public ArticlesListInfo getArticlesListInfo() {
        return articlesListInfo;
    }

    public void setArticlesListInfo(ArticlesListInfo articlesListInfo) {
        this.articlesListInfo = articlesListInfo;
    }

    public PicsCollectionInfo getPicsCollectionInfo() {
        return picsCollectionInfo;
    }

    public void setPicsCollectionInfo(PicsCollectionInfo picsCollectionInfo) {
        this.picsCollectionInfo = picsCollectionInfo;
    }

    public MediaNumInfo getMediaNumInfo() {
        return mediaNumInfo;
    }

    public void setMediaNumInfo(MediaNumInfo mediaNumInfo) {
        this.mediaNumInfo = mediaNumInfo;
    }

    /**
     * Returns the stored list itself, or null if none was set, so changes made through it alter
     * this Model.
     */
    public List<Model> getSubModels() {
        return subModels;
    }

    /**
     * Defaults to 0 until setViewCount is called; nothing here bounds or increments it.
     */
    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Keeps the caller's list reference without copying; later edits to that list show up here.
     */
    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }

    public TopicInfoModel getTopicInfoModel() {
        return topicInfoModel;
    }

    public void setTopicInfoModel(TopicInfoModel topicInfoModel) {
        this.topicInfoModel = topicInfoModel;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public TopicModel getTopicModel() {
        return topicModel;
    }

    public void setTopicModel(TopicModel topicModel) {
        this.topicModel = topicModel;
    }

    public LiveModel getLiveModel() {
        return liveModel;
    }

    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public ScrollNoticeTextModel getScrollNoticeTextModel() {
        return scrollNoticeTextModel;
    }

    public void setScrollNoticeTextModel(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
    }

    public ArticleInfo getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleInfo articleModel) {
        this.articleModel = articleModel;
    }

    public ShortVideoInfoModel getShortVideoInfoModel() {
        return shortVideoInfoModel;
    }

    public void setShortVideoInfoModel(ShortVideoInfoModel shortVideoInfoModel) {
        this.shortVideoInfoModel = shortVideoInfoModel;
    }

    public ScrollNoticeArticleModel getScrollNoticeArticleModel() {
        return scrollNoticeArticleModel;
    }

    public void setScrollNoticeArticleModel(ScrollNoticeArticleModel scrollNoticeArticleModel) {
        this.scrollNoticeArticleModel = scrollNoticeArticleModel;
    }

    public CustomPicModel getCustomPicModel() {
        return customPicModel;
    }

    public void setCustomPicModel(CustomPicModel customPicModel) {
        this.customPicModel = customPicModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public ArticleInfoModel getBanners() {
        return banners;
    }

    public void setBanners(ArticleInfoModel banners) {
        this.banners = banners;
    }

    /**
     * Declared after the accessors but an ordinary instance field like the rest, null until set.
     */
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
