/*
 * Sends a tap in the 推荐 channel to SensorsData as a clickRecommendColumn event, with the title and
 * position as its properties.
 */
package com.evterio.base.service.sensorsdata;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISensors on the SensorsData SDK.
 */
public class SensorsImpl implements ISensors {

    @Override
    public void clickRecommendColumn(String title, int position) {
        // If put throws a JSONException, the event is dropped after its stack trace is printed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("content_title", title);
            properties.put("position", position);
            SensorsDataAPI.sharedInstance().track("clickRecommendColumn", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
