/*
 * Hosts the home screen's channel tabs: it loads the channel list for its menu id through
 * TabConfig, hands it to a HomePagerAdapter and keeps the pager, the list and the channel report
 * in step. The list is reloaded when the login state seen in onResume differs from the one
 * recorded earlier. It is also replaced or re-requested when a ChannelChangeEvent arrives on the
 * main thread. Each tab switch releases playing videos, passes the position to RippleApi and
 * reports the newly shown channel through navReport. The EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.view.View;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.channel.ChannelControlActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 主页fragment
 */

public class HomeFragment extends BaseTabFragment {

    /**
     * Set in getPagerAdapter; requestTab and channelChange feed it each new channel list.
     */
    private HomePagerAdapter pagerAdapter;
    /**
     * Login state when the tabs were last requested; onResume compares against it to catch a
     * sign-in or sign-out.
     */
    private boolean isLogin = false;
    private String menuId;
    /**
     * Last page selected in the pager; the channel button uses it to find the current channel's
     * page id.
     */
    private int selectPosition = 0;
    /**
     * Once passed to setChannelItems in its replacing branch, this is the very list object the
     * adapter holds.
     */
    private List<ChannelItem> channelItems;//从接口获取到的栏目数据

    public static HomeFragment newInstance(String menuId) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the menu id is an empty string, and that is what TabConfig then sends.
        menuId = getArguments() != null ? getArguments().getString("menuId") : "";
        EventBus.getDefault().register(this);
        isLogin = IService.getService(IUserData.class).isLogined();
        //如果不需要扫描二维码功能可以不需要使用这行代码
        ScanUtils.getInstance().init();
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        requestTab();
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                JZVideoPlayer.releaseAllVideos();
                RippleApi.getInstance().setTabPosition(position);
                navReport(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With no channels loaded yet, the channel screen opens with an empty page id.
        channelControl.setOnClickListener(view -> {
            String pageId = "";
            if (channelItems != null) {
                ChannelItem item = channelItems.get(selectPosition);
                pageId = item.getPageId();
            }
            ChannelControlActivity.launch(getActivity(), pageId, menuId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    /**
     * Stops the running channel report, then starts one for the channel at position; a position
     * past the list, or no list yet, does nothing. Because stop runs before the name check,
     * selecting the 关注 tab ends the previous report without starting a new one.
     */
    private void navReport(int position) {
        if (channelItems != null && channelItems.size() - 1 >= position) {
            IService.getService(IChannelReport.class).stop();
            ChannelItem item = channelItems.get(position);
            if("关注".equals(item.getName())){
                return;
            }
            StatisticsInfo statisticsInfo = new StatisticsInfo();
            statisticsInfo.docId = item.getPageId();
            statisticsInfo.source = "dazzle";
            statisticsInfo.userId = IService.getService(IUserData.class).getUserId();
            statisticsInfo.docCompanyId = OnAirConsts.COMPANY_ID;
            statisticsInfo.docType = StatisticsInfo.getDocType(-6);
            statisticsInfo.title = item.getName();
            statisticsInfo.type = StatisticsInfo.getDocType(-6);
            statisticsInfo.pageId = "NavList";
            statisticsInfo.docUserId = OnAirConsts.UGC_USER_ID;
            statisticsInfo.userName = "管理员";
            IService.getService(IChannelReport.class).start(statisticsInfo);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (IService.getService(IUserData.class).isLogined() != isLogin) {
            //登录状态发生变化
            requestTab();
            // Updated after the reload is started, so a later resume in the same state does not
            // request again.
            isLogin = IService.getService(IUserData.class).isLogined();
        }
    }

    private void requestTab() {
        new TabConfig().requestTabs(menuId, new TabConfig.TabListener() {
            @Override
            public void success(String result, ArrayList<ChannelItem> channelList) {
                // Emptying the adapter's list first makes setChannelItems take its replacing
                // branch, which also drops the cached pages; with a non-empty list it would append
                // the new channels instead.
                pagerAdapter.getChannelItems().clear();
                channelItems = channelList;
                pagerAdapter.setChannelItems(channelItems);
                pagerAdapter.notifyDataSetChanged();
                normalStyle();
                // The reloaded list starts over, so the first tab is both reported and selected.
                navReport(0);
                pager.setCurrentItem(0);
            }
        });
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channelChange(ChannelChangeEvent channelChangeEvent) {
        if (channelChangeEvent != null) {
            // An unchanged list with a real position only moves the pager; -1 means there is no
            // position to select.
            if (!channelChangeEvent.changed && channelChangeEvent.position != -1) {
                pager.setCurrentItem(channelChangeEvent.position);
            } else if (channelChangeEvent.changed) {
                if (channelChangeEvent.channelItemList != null && channelChangeEvent.channelItemList.size() > 0) {
                    // The first notify runs with an empty list; setChannelItems then replaces the
                    // list and clears the page cache, so in the second notify the old pages report
                    // POSITION_NONE and are removed.
                    pagerAdapter.getChannelItems().clear();
                    pagerAdapter.notifyDataSetChanged();
                    channelItems = channelChangeEvent.channelItemList;
                    pagerAdapter.setChannelItems(channelItems);
                    pagerAdapter.notifyDataSetChanged();
                    pager.setCurrentItem(channelChangeEvent.position);
                } else {
                    // A change that carries no usable list falls back to reloading the channels
                    // from the server.
                    requestTab();
                }

            }
        }
    }

    @Override
    public void handleTabLocation() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Leaves 50dp free at the right end of the tab indicator.
        layoutParams.rightMargin = DPUtils.dp2px(50);
        indecatorLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getChannelControlVisible() {
        return View.VISIBLE;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Reports the visible tab each time the page is shown again; the null check covers a call
        // before the pager exists.
        if (pager != null) {
            int currentIndex = pager.getCurrentItem();
            navReport(currentIndex);
        }
    }
}
