package com.evterio.news.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evterio.base.model.SkipData;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

/**
 * Opens what a list item points at.
 */
public class JumpUtils {

    /** The article's detail page is a web page of the content server. */
    public static void jumpDetailNew(Context context, String docId) {
        WebViewActivity.launch(context, OnAirConsts.publicUrl() + "static/news/detail.html?docId=" + docId, "");
    }

    /** A topic opens its own page, or its outer link when it has one. */
    public static void jumpTopic(Context context, TopicInfoModel topic, String src) {
        if (topic == null) {
            return;
        }
        if (TextUtils.isEmpty(topic.getOuterUrl())) {
            TopicDetailActivity.launch(context, topic.get_id(), topic.getName(), topic.getName(), topic.getThumbnailUrl(), true);
        } else {
            SkipData skipData = new SkipData();
            skipData.srcLink = topic.getOuterUrl();
            skipData.title = topic.getName();
            skipData.imageUrl = topic.getThumbnailUrl();
            jumpFromModel(context, skipData, false);
        }
    }

    /** A special-topic link with an _id opens the topic page; any other link opens in the web page. */
    public static void jumpFromModel(Context context, SkipData skipData, boolean flag) {
        String link = skipData.srcLink;
        String topicId = link.contains("special/special.html") ? UtilsTools.decodeUrlInfo(link, "_id=") : "";
        if (TextUtils.isEmpty(topicId)) {
            WebViewActivity.launch(context, link, skipData.title);
        } else {
            TopicDetailActivity.launch(context, topicId, skipData.title, "", skipData.imageUrl, true);
        }
    }
}
