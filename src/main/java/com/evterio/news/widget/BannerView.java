/*
 * Runs a picture carousel. setBannerData swaps in new picture URLs, rebuilds every page and
 * returns to the first one. A Runnable posted on this view then moves the pager one page forward
 * every four seconds, wrapping back to the start. Attaching to a window restarts that timer and
 * detaching stops it. Taps on a picture and every page selection are reported to the
 * BannerListener.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

/**
 * A row of pictures that turns to the next one every few seconds while it is on screen, with a
 * caption (bannerDesc) and a counter (indecatorText) under them. The listener is told of taps and of
 * each newly shown page.
 */
public class BannerView extends FrameLayout {

    public interface BannerListener {
        void itemOnClick(int position);

        void currentSelect(int position);
    }

    /**
     * Milliseconds between automatic page turns, and also the wait before the first turn.
     */
    private static final long TURN_INTERVAL = 4000;

    protected TextView bannerDesc;
    protected TextView indecatorText;
    /**
     * Number of pictures, kept equal to pictures.length by setBannerData. Both the adapter's count
     * and the wrap-around modulus read it.
     */
    protected int size;
    private ViewPager pager;
    private BannerListener listener;
    private String[] pictures = new String[0];
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one picture the Runnable neither turns nor reposts itself. The loop
            // then stays stopped until setBannerData or attaching posts it again.
            if (size > 1) {
                // Example: with 3 pictures, from index 2 the next item is (2 + 1) % 3 = 0, back to
                // the first picture.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % size);
                postDelayed(this, TURN_INTERVAL);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.news_widget_banner_layout, this);
        pager = findViewById(R.id.bannerPager);
        bannerDesc = findViewById(R.id.bannerDesc);
        indecatorText = findViewById(R.id.indecatorText);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageBinder.bind(image, pictures[position], R.drawable.default_img);
                // The lambda captures this page's position, so a tap reports the index of the
                // picture that was tapped.
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.itemOnClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
                // new picture array replaces the old views.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.currentSelect(position);
                }
            }
        });
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /** Shows these pictures from the first one on. */
    public void setBannerData(String[] pictures) {
        this.pictures = pictures;
        size = pictures.length;
        pager.getAdapter().notifyDataSetChanged();
        // Jumps without animation. setCurrentItem does not report a page that is already current,
        // so the first page is announced explicitly below, and only when there is at least one
        // picture.
        pager.setCurrentItem(0, false);
        if (listener != null && size > 0) {
            listener.currentSelect(0);
        }
        // Removing before posting keeps at most one turn pending, so repeated calls neither speed
        // up the rotation nor stack timers. The countdown restarts from a full interval.
        removeCallbacks(turn);
        postDelayed(turn, TURN_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        postDelayed(turn, TURN_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so a view that is off screen stops turning pages.
        // onAttachedToWindow starts it again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
