/*
 * Rebuilds a row of equal-width tabs, each an icon over a name, from a menu list, keeping the name
 * views for recolouring. A tap sets the pager page without animation. The page-change listener
 * calls select, so taps and page changes share one highlight path. setViewPager must be called
 * before setMenus, which reads the pager's current item.
 */
package com.evterio.shanxixian1.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.lingchuan.model.BottomMenusResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部tab：每个菜单一个（图标+名称），点击切换ViewPager的页面，选中项用配置的选中色
 */
public class TabView extends LinearLayout {
    /**
     * Set by setViewPager, then read by the tap handlers and by setMenus.
     */
    private ViewPager viewPager;
    /**
     * Index i holds the name of menu i, which lets select match pager positions.
     */
    private final List<TextView> names = new ArrayList<>();

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The highlight follows the pager however the page changed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setMenus(List<BottomMenusResult.MenuBean> menus) {
        removeAllViews();
        names.clear();
        for (int i = 0; i < menus.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            ImageBinder.bind(icon, menus.get(i).getIcon(), 0);
            tab.addView(icon, new LayoutParams(DPUtils.dp2px(24), DPUtils.dp2px(24)));
            TextView name = new TextView(getContext());
            name.setText(menus.get(i).getName());
            name.setTextSize(11);
            tab.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            names.add(name);
            // Each tab captures its own index, so the tab at index 2 always moves the pager to
            // page 2.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position, false));
            // Width 0 with weight 1 splits the row evenly. For example, four menus each get a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Highlights the pager's current page, so a rebuilt row keeps the selection.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // The colour is read on every call, so a changed stored colour applies at the next
        // selection.
        String color = SpManager.getInstance().get("APP_TAB_SELECTED_COLOR_KEY", "");
        // An empty stored value falls back to the main colour. Any other value must be a form
        // Color.parseColor accepts, such as "#FF0000".
        int selected = TextUtils.isEmpty(color) ? MainColorUtils.getMainColor(getContext()) : Color.parseColor(color);
        for (int i = 0; i < names.size(); i++) {
            // Every other name turns grey. A position past the end greys them all.
            names.get(i).setTextColor(i == position ? selected : Color.GRAY);
        }
    }
}
