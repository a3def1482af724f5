package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own pager for tab pages (not a support-library class): a ViewPager whose page listener is
 * its own type. It keeps ViewPager's smallest offscreen limit (one page either side); the tab pages it
 * holds are only shown and hidden, never destroyed.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of scrolls and selections, as ViewPager's listener is. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
