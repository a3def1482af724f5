// Stand-in for com.lzy.ninegrid.NineGridView (jeasonlzy NineGridView, not served by the registry).
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

/** Up to 9 pictures in 3 columns of square cells, bound through the global ImageLoader; a tap goes to the adapter. */
public class NineGridView extends ViewGroup {
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    private static ImageLoader imageLoader;
    private final int gap = Math.round(3 * getResources().getDisplayMetrics().density);

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        List<ImageInfo> infos = adapter.getImageInfo();
        removeAllViews();
        // Pictures past nine are dropped without a mark, whereas the library shows the count of
        // the rest on the last cell.
        for (int i = 0; i < Math.min(infos.size(), 9); i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setBackgroundColor(Color.LTGRAY);
            int index = i;
            cell.setOnClickListener(v -> adapter.onImageItemClick(getContext(), index));
            imageLoader.onDisplayImage(getContext(), cell, infos.get(i).getThumbnailUrl());
            addView(cell);
        }
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Always three columns, whereas the library lays out four pictures as two by two and sizes
        // a single picture on its own.
        int rows = (getChildCount() + 2) / 3;
        int exact = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exact, exact);
        }
        setMeasuredDimension(width, Math.max(0, rows * (cell + gap) - gap) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % 3) * (cell + gap);
            int top = getPaddingTop() + (i / 3) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
