/*
 * Turns a menu list into pages, one HomeMainFragment per menu built from its menu id.
 * setPrimaryItem records the front page, and finishUpdate announces it through onPageShow only
 * once its view exists and only when it differs from the last page announced.
 */
package com.evterio.shanxixian1.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.lingchuan.model.BottomMenusResult;
import com.evterio.news.HomeMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部菜单对应的页面：每个菜单一个HomeMainFragment
 */
public class NewHomePagerAdapter extends FragmentPagerAdapter {
    private final List<BottomMenusResult.MenuBean> menus = new ArrayList<>();
    private BasePageFragment primary;
    private BasePageFragment shown;

    public NewHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the menus into the adapter's own list. The pager sees the change only after
     * notifyDataSetChanged is called.
     */
    public void setMenus(List<BottomMenusResult.MenuBean> menus) {
        this.menus.clear();
        this.menus.addAll(menus);
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when no fragment exists yet for the position.
        return HomeMainFragment.newInstance(menus.get(position).getMenuId());
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast requires every page fragment to be a BasePageFragment.
        primary = (BasePageFragment) object;
    }

    /** Tells the page in front it is shown once its view exists (the transaction has run). */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Checking for a view defers the call until the view exists. Comparing with shown stops
        // repeats: paging A to B to A announces A twice, while staying on A announces it once.
        if (primary != null && primary != shown && primary.getView() != null) {
            shown = primary;
            shown.onPageShow();
        }
    }
}
