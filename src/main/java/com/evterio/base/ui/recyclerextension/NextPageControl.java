package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;
import com.evterio.lingchuan.R;

/**
 * Paging for a RecyclerView: when the list is scrolled to its end after a page with items, asks
 * the listener for the next page. Its footer (in the linked HFRecyclerControl) shows a loading
 * line while more may come and the end line once a page comes back empty.
 */
public class NextPageControl {

    public interface Listener {
        void requestNextPageData(int pageNum);
    }

    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_END = 2;

    private RecyclerView recyclerView;
    private HFRecyclerControl hfRecyclerControl;
    private Listener listener;
    private TextView footer;
    private int footerMode = FOOTER_HIDDEN;
    private int nextPage = 2;
    private boolean hasPage;
    private boolean noMore;
    private boolean loading;

    public void setupWithRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy >= 0 && canLoadMore() && !rv.canScrollVertically(1)) {
                    // not inside the scroll or layout pass: the footer changes the adapter
                    rv.post(NextPageControl.this::loadNextPage);
                }
            }
        });
    }

    public void linkHFRecycler(HFRecyclerControl hfRecyclerControl) {
        this.hfRecyclerControl = hfRecyclerControl;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Remembers a loaded page: no items means no more data, else the next page is pageNum + 1. */
    public void parsePageData(int realSize, int pageNum) {
        loading = false;
        if (realSize <= 0) {
            noMore = true;
            setFooter(pageNum > 1 ? FOOTER_END : FOOTER_HIDDEN);
        } else {
            hasPage = true;
            noMore = false;
            nextPage = pageNum + 1;
            if (footerMode != FOOTER_HIDDEN) {
                setFooter(FOOTER_LOADING);
            }
        }
    }

    public void hideLayout() {
        setFooter(FOOTER_HIDDEN);
    }

    public void hideEndLayout() {
        if (footerMode == FOOTER_END) {
            setFooter(FOOTER_HIDDEN);
        }
    }

    public void showEndLayout() {
        setFooter(noMore ? FOOTER_END : FOOTER_LOADING);
    }

    private boolean canLoadMore() {
        return listener != null && hasPage && !noMore && !loading;
    }

    private void loadNextPage() {
        if (!canLoadMore()) {
            return;
        }
        loading = true;
        setFooter(FOOTER_LOADING);
        listener.requestNextPageData(nextPage);
    }

    private void setFooter(int mode) {
        footerMode = mode;
        if (hfRecyclerControl == null || recyclerView == null) {
            return;
        }
        if (mode == FOOTER_HIDDEN) {
            hfRecyclerControl.removeFooter();
            return;
        }
        if (footer == null) {
            footer = new TextView(recyclerView.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            footer.setTextColor(recyclerView.getResources().getColor(R.color.click_gray_color));
            int pad = DPUtils.dp2px(recyclerView.getContext(), 14);
            footer.setPadding(0, pad, 0, pad);
            footer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footer.setText(mode == FOOTER_END ? R.string.base_list_end : R.string.base_list_loading);
        hfRecyclerControl.setFooterView(footer);
    }
}
