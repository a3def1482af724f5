/*
 * FrameLayout that turns a rightward drag from the left edge into closing the activity.
 * onInterceptTouchEvent tracks a press that lands within 24dp of the left edge. It claims the
 * gesture once the finger moves right by more than the touch slop and by more than it moves
 * vertically. onTouchEvent then shifts every child by the finger's distance. On release it
 * finishes the host activity if the drag passed a third of the width, and otherwise snaps the
 * content back. tracking and dragging are shared by both methods, set on each down and cleared on
 * up and cancel.
 */
package com.evterio.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.evterio.base.utils.DPUtils;

/**
 * Wraps an activity's content: a horizontal drag that starts at the left edge moves the content
 * with the finger, and letting go past a third of the width finishes the activity.
 * setEnabled(false) turns the gesture off.
 */
public class SwipeBackLayout extends FrameLayout {
    private final int edgeSize;
    private final int touchSlop;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        // Width of the edge zone: 24dp converted to pixels for this screen.
        edgeSize = DPUtils.dp2px(context, 24);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the edge zone, while the layout is enabled, starts tracking.
                tracking = isEnabled() && ev.getX() <= edgeSize;
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    // Example with a slop of 8: moving 20 right and 5 down starts the drag. Moving
                    // 5 right and 12 down goes past the slop vertically and stops tracking for the
                    // rest of the gesture.
                    if (dx > touchSlop && dx > dy) {
                        dragging = true;
                    } else if (dy > touchSlop || dx < -touchSlop) {
                        tracking = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that did not start at the edge get the normal FrameLayout handling.
        if (!tracking) {
            return super.onTouchEvent(ev);
        }
        // Leftward movement is clamped to 0, so the content never moves left of its resting place.
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // This method is also reached without an intercept when no child consumed the
                // press, so the drag can start here too.
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setContentOffset(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example: on a layout 1080 px wide, releasing past 360 px finishes the activity;
                // a shorter drag slides the content back.
                if (dragging && dx > getWidth() / 3f) {
                    finishActivity();
                } else {
                    setContentOffset(0);
                }
                tracking = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                setContentOffset(0);
                tracking = false;
                dragging = false;
                break;
        }
        return true;
    }

    private void setContentOffset(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(x);
        }
    }

    private void finishActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found; if none is found, nothing is
        // finished.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
