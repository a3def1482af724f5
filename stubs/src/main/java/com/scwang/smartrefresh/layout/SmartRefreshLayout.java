// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout 1.1 (not served by the registry), on SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** Pull-to-refresh works; there is no load-more footer, so its calls do nothing. */
public class SmartRefreshLayout extends SwipeRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
    }

    public void setEnableLoadMore(boolean enabled) {
    }

    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }

    public void finishLoadMore(boolean success) {
    }
}
