package com.evterio.base.service.sensorsdata;

/**
 * Analytics events (SensorsData).
 */
public interface ISensors {

    /** A tap on the item with this title at position in the 推荐 channel. */
    void clickRecommendColumn(String title, int position);
}
