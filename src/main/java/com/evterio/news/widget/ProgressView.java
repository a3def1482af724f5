/*
 * Draws a filled bar from the left edge whose width is the progress share of the view's width, and
 * shows or hides the view on each progress update.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页加载进度条: 一条细线, 按进度(0-100)从左画到右, 到100时隐藏.
 */
public class ProgressView extends View {

    private final Paint paint = new Paint();
    private int progress;

    public ProgressView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Any value of 100 or more sets GONE, so a full bar is never drawn. Any lower value makes
        // the view visible again.
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps fractions. With progress 37 on a 200-pixel-wide view, the bar ends
        // at 74.0.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
