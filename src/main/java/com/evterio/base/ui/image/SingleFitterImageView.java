package com.evterio.base.ui.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evterio.base.utils.DPUtils;
import com.evterio.lingchuan.R;

/** A single picture that takes the picture's aspect ratio, at most about 2/3 of the screen wide. */
public class SingleFitterImageView extends AppCompatImageView {

    public SingleFitterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Binds the picture; until it has loaded the view is a square of half the largest side. */
    public void updateWH(String url) {
        int max = DPUtils.getScreenWidth(getContext()) * 2 / 3;
        resize(max / 2, max / 2);
        ImageBinder.load(this, url, R.drawable.default_img, ImageBinder.PLAIN, 0, (width, height, bitmap) -> {
            if (width <= 0 || height <= 0) {
                return;
            }
            if (width >= height) {
                resize(max, Math.max(1, max * height / width));
            } else {
                resize(Math.max(1, max * width / height), max);
            }
        });
    }

    private void resize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }
}
