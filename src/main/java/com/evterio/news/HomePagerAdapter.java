/*
 * Supplies the home pager's pages, one per ChannelItem, choosing each page by the channel's type
 * or name and caching it by position. Replacing the channel list clears that cache, and
 * getItemPosition then returns POSITION_NONE for the old pages, so destroyItem removes them from
 * the fragment manager. Pages still cached are only hidden when they leave the pager and are shown
 * again in instantiateItem. Channels of type tv, radio, sitelink, outerUrl and circle, and the one
 * named 关注, get router-built or web pages; every other channel gets a CommonListFragment.
 */
package com.evterio.news;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.business.WordKeyTypeManger;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * pager adapter
 */

public class HomePagerAdapter extends BasePagerAdapter {
    private List<ChannelItem> channelItems;
    /**
     * The same manager that is handed to the superclass; the show, hide and remove transactions
     * below run on it.
     */
    private FragmentManager fm;
    /**
     * Fragments are cached by position until the channel list is replaced; then every position
     * gets a page built for its new channel.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    /**
     * Appends when a non-empty list is already held, leaving cached pages in place; otherwise it
     * takes the given list object itself and clears the cache. Callers that want to replace the
     * channels empty getChannelItems first. A null argument in the replacing branch leaves no list
     * and a count of 0.
     */
    public void setChannelItems(List<ChannelItem> channelItems) {
        if (this.channelItems != null && !this.channelItems.isEmpty()) {
            this.channelItems.addAll(channelItems);
        } else {
            this.channelItems = channelItems;
            fragments.clear();
        }
    }

    /**
     * Creates an empty list on first use, so callers can clear the result before a replacement
     * without a null check.
     */
    public List<ChannelItem> getChannelItems() {
        if (channelItems == null) {
            channelItems = new ArrayList<>();
        }
        return channelItems;
    }

    @Override
    protected Fragment getPage(int position) {
        Fragment fragment;
        // Positions past the list get a blank Fragment that is not cached.
        if (channelItems != null && position >= channelItems.size()) {
            return new Fragment();
        }
        fragment = fragments.get(position);
        if(fragment != null){
            return fragment;
        }
        ChannelItem channelItem = channelItems.get(position);
        // Records the index on the channel item before its page is built.
        channelItem.setPosition(position);
        if ("tv".equals(channelItem.getType())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",0);
            bundle.putBoolean("home",true);
            fragment = (Fragment) ARouter.getInstance().build("/news/WatchTvFragment")
                    .with(bundle)
                    .navigation();
            fragments.put(position,fragment);
        } else if ("radio".equals(channelItem.getType())) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            bundle.putBoolean("home",true);
            fragment = (Fragment) ARouter.getInstance().build("/news/WatchTvFragment")
                    .with(bundle)
                    .navigation();
            fragments.put(position,fragment);
        } else if ("sitelink".equals(channelItem.getType())||"outerUrl".equals(channelItem.getType())) {
            String url = channelItem.getOuterUrl();
            if (!TextUtils.isEmpty(url)&&(url.contains("companyId")&&url.contains("productId"))&&url.contains("type=sjzx")&&url.contains("sourceId")){
                Uri uri = Uri.parse(url);
                String companyName = uri.getQueryParameter("companyName");
                String companyId = uri.getQueryParameter("companyId");
                String productId = uri.getQueryParameter("productId");
                String sourceId = uri.getQueryParameter("sourceId");
                WordKeyTypeManger.PAGE_SOURCEID = sourceId;
                SpManager.getInstance().setCommit("NEW_TIMES_CENTER_COMPANYID",companyId);
                SpManager.getInstance().setCommit("NEW_TIMES_CENTER_PRODUCTID",productId);
                SpManager.getInstance().setCommit("NEW_TIMES_CENTER_COMPANYNAME",companyName);
                fragment = (Fragment) ARouter.getInstance().build("/newtimes_center/NewTimesHomeFragment")
                        .navigation();
            }else{
                fragment = WebViewFragment.newInstance(channelItem.getOuterUrl());
            }
            fragments.put(position,fragment);
        }else if ("circle".equals(channelItem.getType())) {
            Bundle bundle = new Bundle();
            bundle.putString("CIRCLE_ID", channelItem.getCircleId());
            fragment = (Fragment) ARouter.getInstance().build("/seedingmaster/SeedingMasterHomeFragment")
                    .with(bundle)
                    .navigation();
            fragments.put(position,fragment);
        }else if("关注".equals(channelItem.getName())){
            fragment = (Fragment) ARouter.getInstance().build("/medianum/FocusFragment").navigation();
            fragments.put(position,fragment);
        }else {
            fragment = CommonListFragment.newInstance(channelItem, position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channelItems != null && channelItems.get(position) != null ? channelItems.get(position).getName() : "";
    }

    @Override
    public int getCount() {
        return channelItems == null ? 0 : channelItems.size();
    }

    /** A page still cached keeps its position; a page of a replaced list is gone. */
    @Override
    public int getItemPosition(Object object) {
        // For a page cached under key 2 this returns 2; once setChannelItems has cleared the
        // cache, the same page yields POSITION_NONE.
        int index = fragments.indexOfValue((Fragment) object);
        return index < 0 ? POSITION_NONE : fragments.keyAt(index);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Shown here and only hidden in destroyItem, so page fragments stay in the manager until
        // their channel list is replaced. The list can change while the home is in the background
        // (the channel screen in front), so state loss is allowed, as the pager's own transactions do.
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment hideFragment = (Fragment) object;
        // Pages still cached are hidden rather than removed, so coming back to them reuses the
        // same fragment and its state.
        if (getItemPosition(hideFragment) == POSITION_NONE) {
            // Removed at once, so the position's new page is not found under the old page's tag.
            fm.beginTransaction().remove(hideFragment).commitNowAllowingStateLoss();
            return;
        }
        fm.beginTransaction().hide(hideFragment).commitAllowingStateLoss();
    }

}
