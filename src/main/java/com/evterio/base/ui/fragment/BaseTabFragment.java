package com.evterio.base.ui.fragment;

import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.NoPreloadViewPager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.utils.DPUtils;
import com.evterio.lingchuan.R;

/**
 * A page of tabs: the tab strip (indecatorLayout, with the channel-control button at its end) over a
 * NoPreloadViewPager. The pager gets getPagerAdapter() before onPageInit(); the strip follows the
 * adapter's changes and keeps the selected tab in view; the page shown is told onPageShow() when it is
 * selected and when this page is shown.
 */
public abstract class BaseTabFragment extends BasePageFragment {
    protected NoPreloadViewPager pager;
    protected View channelControl;
    protected View indecatorLayout;
    private LinearLayout tabStrip;
    private BasePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment_tab_layout, container, false);
        pager = view.findViewById(R.id.pager);
        channelControl = view.findViewById(R.id.channelControl);
        indecatorLayout = view.findViewById(R.id.indecatorLayout);
        tabStrip = view.findViewById(R.id.tabStrip);
        pagerAdapter = getPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                normalStyle();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                showPage(position);
            }
        });
        channelControl.setVisibility(getChannelControlVisible());
        handleTabLocation();
        normalStyle();
        onPageInit();
        return view;
    }

    protected void onPageInit() {
    }

    protected abstract BasePagerAdapter getPagerAdapter();

    /** Places the tab strip; by default it fills the width. */
    public void handleTabLocation() {
    }

    public int getChannelControlVisible() {
        return View.GONE;
    }

    /** Builds the tab strip again from the adapter's titles, the current tab marked. */
    protected void normalStyle() {
        tabStrip.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView tab = new TextView(getActivity());
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(DPUtils.dp2px(12), 0, DPUtils.dp2px(12), 0);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(i == position ? MainColorUtils.getMainColor(getActivity())
                    : ContextCompat.getColor(getActivity(), R.color.main_text_color));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? 17 : 15);
        }
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Once laid out (the strip may just have been rebuilt), the strip scrolls the tab into view.
            tabStrip.post(() -> selected.requestRectangleOnScreen(new Rect(0, 0, selected.getWidth(), selected.getHeight()), true));
        }
    }

    private void showPage(int position) {
        if (position < pagerAdapter.getCount()) {
            Fragment page = pagerAdapter.getPage(position);
            if (page instanceof BasePageFragment) {
                ((BasePageFragment) page).onPageShow();
            }
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (pager != null) {
            showPage(pager.getCurrentItem());
        }
    }
}
