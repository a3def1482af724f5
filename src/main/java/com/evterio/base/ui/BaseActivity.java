/*
 * Base activity that can colour the status bar and places every content view under a
 * SwipeBackLayout. Each setContentView overload first lets AppCompatActivity install the content.
 * wrapContent then moves the children of the android.R.id.content frame into a single
 * SwipeBackLayout, created on first use, which becomes that frame's only child. A later
 * setContentView repeats the move, reusing the same layout instead of nesting a new one.
 */
package com.evterio.base.ui;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity base: a coloured status bar on request, and swipe-back (drag from the left edge to
 * close) around whatever setContentView puts in.
 */
public class BaseActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    /**
     * Created on first use and kept for the activity's life, so callers can reach it, for example
     * to disable it, before or after setContentView.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    /** Colours the status bar; darkText asks for dark icons (Android 6 and later). */
    public void setImmersiveStatusBar(boolean darkText, int statusBarColor) {
        Window window = getWindow();
        // Clearing translucent status and enabling system bar backgrounds lets the window draw the
        // colour given to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkText) {
                // Sets or clears only the light-status-bar bit and leaves the other system UI
                // flags as they were.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        wrapContent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        wrapContent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        wrapContent();
    }

    /** Moves the content views into the swipe-back layout, which takes their place. */
    private void wrapContent() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        SwipeBackLayout swipe = getSwipeBackLayout();
        // A view can have only one parent, so the layout is removed from any old parent before it
        // is added to the content frame again.
        if (swipe.getParent() instanceof ViewGroup) {
            ((ViewGroup) swipe.getParent()).removeView(swipe);
        }
        // Drops views left from an earlier setContentView, so only the new content is wrapped.
        swipe.removeAllViews();
        // Always takes index 0, because each removal shifts the remaining children down; each
        // child keeps its own layout params.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            swipe.addView(child, child.getLayoutParams());
        }
        content.addView(swipe, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
