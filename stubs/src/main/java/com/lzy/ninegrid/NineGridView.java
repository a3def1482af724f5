// Stand-in for com.lzy.ninegrid.NineGridView (jeasonlzy NineGridView): the library is not served by the registry.
// A ViewGroup showing up to 9 ImageViews in a 3-column grid of square cells; each cell's thumbnail is bound
// through the global ImageLoader (a grey cell when none is set), and a tap goes to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    public static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    private static ImageLoader imageLoader;

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    private final int gap;
    private NineGridViewAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        final List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        int count = infos == null ? 0 : Math.min(infos.size(), MAX_COUNT);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            ImageView cell;
            if (i < getChildCount()) {
                cell = (ImageView) getChildAt(i);
            } else {
                cell = new ImageView(getContext());
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(cell);
            }
            cell.setImageDrawable(null);
            cell.setBackgroundColor(Color.LTGRAY);
            final int index = i;
            cell.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, infos));
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), cell, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Math.round(300 * getResources().getDisplayMetrics().density);
        }
        int count = getChildCount();
        int cell = cellSize(width);
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        int exact = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(exact, exact);
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
