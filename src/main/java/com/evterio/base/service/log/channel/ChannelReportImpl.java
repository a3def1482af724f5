/*
 * Times how long one channel stays on screen and posts that stay once. start() keeps the record
 * and the clock reading. stop() turns the record into JSON, adds startTime and stayTime in
 * milliseconds, clears the record and then posts it, so a second stop() sends nothing until
 * start() is called again.
 */
package com.evterio.base.service.log.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.log.StatisticsInfo;

/** Keeps the channel started last with its start time; stop() sends its stay to the server. */
public class ChannelReportImpl implements IChannelReport {
    /**
     * Null between a stop() and the next start(); stop() returns early while it is null. A second
     * start() before stop() replaces the record, so only the latest channel is sent.
     */
    private StatisticsInfo info;
    private long startTime;

    public static String addChannelStay() {
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/addChannelStay" + OnAirConsts.faBuAppCode();
    }

    @Override
    public void start(StatisticsInfo info) {
        this.info = info;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void stop() {
        if (info == null) {
            return;
        }
        // Example: started at 1000 and stopped at 4500 gives startTime 1000 and stayTime 3500.
        JSONObject body = (JSONObject) JSON.toJSON(info);
        body.put("startTime", startTime);
        body.put("stayTime", System.currentTimeMillis() - startTime);
        // Cleared before the request, so a repeated stop() cannot report the same stay twice.
        info = null;
        // The response and any error are both ignored.
        DefaultHttpManager.getInstance().postJson(addChannelStay(), body.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
            }

            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }
}
