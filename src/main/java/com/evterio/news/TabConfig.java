/*
 * Loads a menu's channel list in two chained POST requests: the top navigation channels first,
 * then the subscribed channels, which are appended after them. Each request sends menuId. Both
 * callbacks of the first request go on to the second, and both callbacks of the second go on to
 * compareChannels, which hands the merged list to the TabListener. The list lives in an instance
 * field across the chain, so any calls made on the same instance share it.
 */
package com.evterio.news;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.utils.YSLoggerUtil;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取自定义导航数据
 */

public class TabConfig {
    private static final String TAG = TabConfig.class.getSimpleName();
    /**
     * Merged result built over the two requests; it stays null when neither request yields items.
     */
    private ArrayList<ChannelItem> channelItems;

    public void requestTabs(String menuId, TabListener tabListener) {
        String url = Api.queryPageByMenuId();
        YSLoggerUtil.e(TAG, "获取新闻配置的顶部导航URL--->>>" + url);
        Map<String, String> param = new HashMap<>(2);
        param.put("menuId", menuId);
        YSLoggerUtil.e(TAG, "获取新闻配置的顶部导航Param--->>>" + param.toString());
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.POST, url, param, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String json) {
                YSLoggerUtil.e(TAG, "获取新闻配置的顶部导航成功响应--->>>" + json);
                TabResult tabResult = JSON.parseObject(json, TabResult.class);
                // Top channels are taken only for code 0 with non-empty data; otherwise the field
                // keeps what it already held.
                if (tabResult != null && tabResult.getCode() == 0) {
                    if (tabResult.getData() != null && !tabResult.getData().isEmpty()) {
                        if (channelItems != null) {
                            channelItems.clear();
                        }
                        channelItems = tabResult.getData();
                    }
                }
                // The subscribed request runs even when the top navigation response had no usable
                // data, and after a failed top request too.
                queryBackChannels(menuId, tabListener);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                YSLoggerUtil.e(TAG, "获取新闻配置的顶部导航错误响应--->>>" + throwable.getMessage());
                queryBackChannels(menuId, tabListener);
            }
        });
    }

    private void queryBackChannels(String menuId, TabListener tabListener) {
        String url = Api.querySubscribeMenuColumn();
        YSLoggerUtil.e(TAG, "获取已订阅的导航URL--->>>" + url);
        Map<String, String> param = new HashMap<>(2);
        param.put("menuId", menuId);
        YSLoggerUtil.e(TAG, "获取已订阅的导航Param--->>>" + param.toString());
        DefaultHttpManager.getInstance().callForStringData(DefaultHttpManager.POST, url, param, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String json) {
                YSLoggerUtil.e(TAG, "获取已订阅的导航成功响应--->>>" + json);
                SubsribedResult subsribedResult = JSON.parseObject(json, SubsribedResult.class);
                if (subsribedResult != null && subsribedResult.getCode() == 0) {
                    // Subscribed channels go after the top channels, so 5 top plus 3 subscribed
                    // channels give a list of 8.
                    ArrayList<ChannelItem> returnChannelItemList = subsribedResult.getData();
                    if (returnChannelItemList != null && !returnChannelItemList.isEmpty()) {
                        // 顶部导航为空时也要保留已订阅的导航
                        if (channelItems == null) {
                            channelItems = new ArrayList<>();
                        }
                        channelItems.addAll(returnChannelItemList);
                    }
                }
                compareChannels(tabListener);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                YSLoggerUtil.e(TAG, "获取已订阅的导航失败响应--->>>" + throwable.getMessage());
                compareChannels(tabListener);
            }
        });
    }

    /**
     * Wraps the list as JSON with data, code 0 and a success message whatever the requests
     * returned, then passes both to the listener; channelItems can be null here.
     */
    private void compareChannels(TabListener tabListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", channelItems);
        jsonObject.put("code",0);
        jsonObject.put("message","处理成功");
        String json = jsonObject.toString();
        if (tabListener != null) {
            tabListener.success(json, channelItems);
        }
    }

    /**
     * Called at the end of each requestTabs chain when a listener was given, with the JSON text
     * and the merged list.
     */
    public interface TabListener {
        void success(String json, ArrayList<ChannelItem> channelItems);

    }
}
