/*
 * Builds endpoint URL strings and makes no request itself. Each method joins a base, either
 * OnAirConsts.publicUrl() or OnAirConsts.COMMENT_HOST, a fixed path and the
 * OnAirConsts.faBuAppCode suffix, with no separator added between them. The base and suffix are
 * fetched on every call, so no URL is cached here. The methods that take or read company and
 * product ids pass them to the two-argument faBuAppCode form instead of the no-argument one.
 */
package com.evterio.news.network;

import android.text.TextUtils;

import com.evterio.base.business.CommonApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;

public class Api {

    /**
     * Deprecated; builds the same queryPages path as getNewTimesTabs, but with the no-argument
     * suffix.
     */
    @Deprecated
    public static String getTopTabs() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPages" + OnAirConsts.faBuAppCode();
    }

    /**
     * Reads both ids from SpManager under fixed keys, defaulting to an empty string, and always
     * uses the two-argument suffix; unlike getModelsConfig it has no fallback when the ids are
     * missing.
     */
    public static String getNewTimesTabs() {
        String companyId = SpManager.getInstance().get("NEW_TIMES_CENTER_COMPANYID", "");
        String productId = SpManager.getInstance().get("NEW_TIMES_CENTER_PRODUCTID", "");
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPages" + OnAirConsts.faBuAppCode(companyId, productId);
    }

    public static String queryPageByMenuId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPageByMenuId" + OnAirConsts.faBuAppCode();
    }

    /**
     * Only companyId decides the branch, and TextUtils.isEmpty treats null and a zero-length
     * string alike. For example (null, "p1") takes the no-argument suffix and drops productId,
     * while ("c1", null) takes the two-argument form with a null productId.
     */
    public static String getModelsConfig(String companyId, String productId) {
        if (TextUtils.isEmpty(companyId)) {
            return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryModules" + OnAirConsts.faBuAppCode();
        } else {
            return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryModules" + OnAirConsts.faBuAppCode(companyId, productId);
        }
    }

    /**
     * Same company-id rule as getModelsConfig, but on the v2 queryDatas path.
     */
    public static String getDatas(String companyId, String productId) {
        if (TextUtils.isEmpty(companyId)) {
            return OnAirConsts.publicUrl() + "api/xy/toc/v2/queryDatas" + OnAirConsts.faBuAppCode();
        } else {
            return OnAirConsts.publicUrl() + "api/xy/toc/v2/queryDatas" + OnAirConsts.faBuAppCode(companyId, productId);
        }
    }


    @Deprecated
    public static String querySubscribersByOpenId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySubscribersByOpenId" + OnAirConsts.faBuAppCode();
    }

    public static String querySubscribeMenuColumn() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySubscribeMenuColumn" + OnAirConsts.faBuAppCode();
    }

    public static String getAllSubscribeColumn() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getAllSubscribeColumn" + OnAirConsts.faBuAppCode();
    }

    public static String queryArticleByDocId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryConfig" + OnAirConsts.faBuAppCode();
    }

    /**
     * Statistics endpoints use COMMENT_HOST, a field rather than the publicUrl() call, so they can
     * point at a different host from the toc paths.
     */
    public static String queryStatisticNum() {
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/queryStatisticNum" + OnAirConsts.faBuAppCode();
    }

    public static String addCount() {
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/addCount"+ OnAirConsts.faBuAppCode();
    }

    public static String getLiveById() {
        return OnAirConsts.publicUrl() + "api/xy/live/v1/getLiveById" + OnAirConsts.faBuAppCode();
    }

    /**
     * Maps to queryPictext4Page on COMMENT_HOST; the next method is the ascending variant of the
     * same listing.
     */
    public static String queryPictextList() {
        return OnAirConsts.COMMENT_HOST + "api/pictext/v1/queryPictext4Page" + OnAirConsts.faBuAppCode();
    }
    public static String queryPictext4PageAsc() {
        return OnAirConsts.COMMENT_HOST + "api/pictext/v1/queryPictext4PageAsc" + OnAirConsts.faBuAppCode();
    }
    public static String queryMaterialByRoomId() {
        return OnAirConsts.publicUrl() + "api/xy/liveRoomMaterial/v1/queryMaterialByRoomId" + OnAirConsts.faBuAppCode();
    }
    public static String getLiveNotice4page() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getLiveNotice4page" + OnAirConsts.faBuAppCode();
    }

    public static String querySpecialDocList(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySpecialDocList" + OnAirConsts.faBuAppCode();
    }

    /**
     * Delegates entirely to CommonApi, so its host, path and suffix are set there, not by the
     * pattern in this class.
     */
    public static String queryPvUvNumBatch(){
        return CommonApi.queryPvUvNumBatch();
    }
    public static String search(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryContentGlobal" + OnAirConsts.faBuAppCode();
    }

    public static String queryHidePage(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryHidePage" + OnAirConsts.faBuAppCode();
    }
    public static String queryArticleIsNoComment(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryArticleIsNoComment" + OnAirConsts.faBuAppCode();
    }

    /**
     * Deprecated like querySubscribersByOpenId; subscribeMenuColumn below is a non-deprecated toc
     * subscription path.
     */
    @Deprecated
    public static String updateSubscribersByOpenId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/updateSubscribersByOpenId" + OnAirConsts.faBuAppCode();
    }
    public static String subscribeMenuColumn() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/subscribeMenuColumn" + OnAirConsts.faBuAppCode();
    }
    /**
     * Uses the content/v1 group rather than toc/v1, as queryRecommend does.
     */
    public static String queryContentByDocId() {
        return OnAirConsts.publicUrl() + "api/xy/content/v1/queryContentByDocId" + OnAirConsts.faBuAppCode();
    }
    public static String queryReleaseContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryReleaseContent" + OnAirConsts.faBuAppCode();
    }

    public static String queryRecommend() {
        return OnAirConsts.publicUrl() + "api/xy/content/v1/queryRecommend" + OnAirConsts.faBuAppCode();
    }

    public static String queryPvUv() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPvUv" + OnAirConsts.faBuAppCode();
    }
    public static String queryColorfulFansDetail() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v3/queryColorfulFansDetail" + OnAirConsts.faBuAppCode();
    }
    public static String queryColorfulFansAttentionStatus() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryColorfulFansAttentionStatus" + OnAirConsts.faBuAppCode();
    }

    public static String broadcastContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/broadcastContent" + OnAirConsts.faBuAppCode();
    }

    /**
     * The path carries an extra APP segment inside toc/v1.
     */
    public static String queryContentNum() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/APP/queryContentNum" + OnAirConsts.faBuAppCode();
    }

    /**
     * Maps to live/v1/querySelectedCommodity.
     */
    public static String queryHotSellList(){
        return OnAirConsts.publicUrl() + "api/xy/live/v1/querySelectedCommodity" + OnAirConsts.faBuAppCode();
    }

    public static String queryTvRadioPrograms() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryTvRadioPrograms" + OnAirConsts.faBuAppCode();
    }

    public static String tvPlusQueryPage() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/tvPlusQueryPage"+ OnAirConsts.faBuAppCode();
    }

    /**
     * Lives under the listenRadio segment of toc/v1.
     */
    public static String queryPage() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/listenRadio/queryPage" + OnAirConsts.faBuAppCode();
    }

    public static String getTopicContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySpecialById" + OnAirConsts.faBuAppCode();
    }

    public static String getWordMarkContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryWordMarkById" + OnAirConsts.faBuAppCode();
    }

    /**
     * This method and updateSubscribe use the subscribe/v1 group, separate from the deprecated and
     * current toc subscription endpoints above.
     */
    public static String getUpdateInfo() {
        return OnAirConsts.publicUrl() + "api/xy/subscribe/v1/getUpdateInfo" + OnAirConsts.faBuAppCode();
    }

    public static String updateSubscribe() {
        return OnAirConsts.publicUrl() + "api/xy/subscribe/v1/updateSubscribe" + OnAirConsts.faBuAppCode();
    }

}
