package com.evterio.seedingmaster.model;

/**
 * Posted on EventBus when a circle page closes: the circle and whether the user is now out of it,
 * so circle lists can show the latest join state.
 */
public class CircleDataUtils {
    private String circleId;
    private boolean exitCircle;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public boolean isExitCircle() {
        return exitCircle;
    }

    public void setExitCircle(boolean exitCircle) {
        this.exitCircle = exitCircle;
    }
}
