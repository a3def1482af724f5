/*
 * Tests the news home fragment against the stub server's channel data. open adds HomeMainFragment
 * for menu "menu_news" to a fresh activity and waits for a given tab count. titles reads tab
 * labels from the tabStrip, page finds the pager's page at a position by its adapter tag through
 * nested child managers, and stored takes a detached copy of a store value. The tests cover the
 * top bar, channel stay reports, channel control and the reload on sign-in, the page class built
 * for each channel type, TabConfig when a request fails, and ChannelChangeEvent handling.
 */
package com.evterio.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.channel.ChannelControlActivity;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;
import com.evterio.news.page.newtimes.NewTimesHomeFragment;
import com.evterio.news.page.search.SearchActivity;
import com.evterio.news.page.watchtv.WatchTvFragment;
import com.evterio.testing.Await;
import com.evterio.testing.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {
    /**
     * Route prefix of the stub server's endpoints, which down uses to break a single endpoint.
     */
    private static final String API = "/api/xy/toc/v1/";
    @Rule
    public StubServerRule server = new StubServerRule();
    private ActivityController<AppCompatActivity> host;

    /**
     * Each test that opens a host stores it in this field so that the activity is destroyed after
     * the test.
     */
    @After
    public void tearDown() {
        if (host != null) {
            host.destroy();
        }
    }

    private AppCompatActivity open(int n) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeMainFragment.newInstance("menu_news")).commitNow();
        // Waiting for exactly n tabs tells the caller that the channel list has arrived and the
        // strip is built.
        Await.until(() -> titles(host.get()).size() == n);
        return host.get();
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        // A null root, or a view without the strip, gives an empty list; this lets a wait call
        // titles on a page whose view is still null.
        ViewGroup strip = root == null ? null : root.findViewById(R.id.tabStrip);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(AppCompatActivity a) {
        return titles(a.getWindow().getDecorView());
    }

    private static ViewPager pager(AppCompatActivity a) {
        return a.findViewById(R.id.pager);
    }

    /** The page the pager holds at position i, found by the tag the pager adapter gives it. */
    private static Fragment page(List<Fragment> fragments, int i) {
        for (Fragment f : fragments) {
            if (("android:switcher:" + R.id.pager + ":" + i).equals(f.getTag())) return f;
            // Only fragments that are added are searched through their child managers; the search
            // is depth-first and returns the first match.
            Fragment found = f.isAdded() ? page(f.getChildFragmentManager().getFragments(), i) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static Fragment page(AppCompatActivity a, int i) {
        // Pending work is idled first so that fragment transactions have run before the search.
        Await.idle();
        return page(a.getSupportFragmentManager().getFragments(), i);
    }

    private Object stored(String key) {
        synchronized (server.server().store()) {
            // The value is round-tripped through JSON text, which gives a copy that later server
            // writes cannot change.
            return JSON.parse(JSON.toJSONString(server.server().store().get(key)));
        }
    }

    private List<String> stayIds() {
        List<String> ids = new ArrayList<>();
        for (Object stay : (JSONArray) stored("newsHomeChannelStays")) ids.add(((JSONObject) stay).getString("docId"));
        // Sorted, so the test ignores the order in which stays are reported.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void topBarBindsLogoAndOpensSearchAndTipOff() {
        // The top logo URL points at the stub server, so the image loads locally.
        SpManager.getInstance().setCommit("TOP_LOGO", server.server().url() + "static/newshome/logo.png");
        AppCompatActivity a = open(8);
        View top = a.findViewById(R.id.topLayout);
        assertEquals(MainColorUtils.getMainColor(a), ((ColorDrawable) top.getBackground()).getColor());
        assertTrue(top.getPaddingTop() > 0);
        View logo = a.findViewById(R.id.home_logo);
        // Passes once the loaded logo has set its width to four times the fixed 34dp height.
        Await.until(() -> logo.getLayoutParams().width == 4 * DPUtils.dp2px(34));
        assertEquals(DPUtils.dp2px(34), logo.getLayoutParams().height);

        a.findViewById(R.id.search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.brokeNews).performClick();
        // The tip-off screen is started through the application context, so its intent is read
        // from the application's shadow rather than the activity's.
        Intent ugc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ARouter.findClassName("/ugc/UgcCommonActivity"), ugc.getComponent().getClassName());
        assertEquals("报料", ugc.getStringExtra("WORD_TYPE"));

        // its view rebuilt (as when the bottom menu's pager lets it go and takes it back): one news page
        Fragment main = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        a.getSupportFragmentManager().beginTransaction().detach(main).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(main).commitNow();
        // After the detach and attach there is still only one child fragment, so rebuilding the
        // view adds no second news page.
        assertEquals(1, main.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void tabsReportChannelsReloadOnSignInAndFollowChannelControl() {
        AppCompatActivity a = open(8);
        assertEquals(Arrays.asList("要闻", "灵川", "关注", "圈子", "看电视", "听广播", "政务", "体育"), titles(a));
        assertEquals(DPUtils.dp2px(50), ((FrameLayout.LayoutParams) a.findViewById(R.id.indecatorLayout).getLayoutParams()).rightMargin);
        ViewGroup strip = a.findViewById(R.id.tabStrip);
        for (int i = 1; i <= 3; i++) {
            strip.getChildAt(i).performClick();
        }
        // 要闻 and 灵川 stopped; 关注 is never started, so leaving it sends nothing
        Await.until(() -> stayIds().size() == 2);
        assertEquals(Arrays.asList("p_local", "p_news"), stayIds());

        a.findViewById(R.id.channelControl).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Channel control receives the current page, 圈子 at index 3, and the menu id, and the pager
        // is still on index 3 after returning.
        assertEquals("p_circle", intent.getStringExtra("pageId"));
        assertEquals("menu_news", intent.getStringExtra("menuId"));
        host.pause().stop(); // covered by the channel screen
        // The channel screen is built from the exact intent that the home started.
        ActivityController<ChannelControlActivity> control = Robolectric.buildActivity(ChannelControlActivity.class, intent).setup();
        ViewGroup mine = control.get().findViewById(R.id.myChannels);
        ViewGroup more = control.get().findViewById(R.id.moreChannels);
        // At first, 8 subscribed channels and 2 spare ones.
        Await.until(() -> mine.getChildCount() == 8 && more.getChildCount() == 2);
        // Adding the first spare channel makes 9. Removing mine index 7, 体育, brings the count back
        // to 8 and leaves the added 文化 (p_culture) at index 7, which is the only guest
        // subscription stored.
        more.getChildAt(0).performClick();
        Await.until(() -> mine.getChildCount() == 9);
        mine.getChildAt(7).findViewById(R.id.channelAction).performClick();
        Await.until(() -> mine.getChildCount() == 8);
        assertEquals(Arrays.asList("p_culture"), ((JSONObject) stored("newsHomeSubscribed")).getJSONObject("guest").get("menu_news"));
        control.get().onBackPressed();
        // Restarting the host reloads the channels: 文化 now sits at tab 7 and the pager keeps
        // position 3.
        host.restart().start().resume();
        assertEquals("文化", titles(a).get(7));
        assertEquals(3, pager(a).getCurrentItem());

        // Appends a p_new channel to the server's menu list, so the next reload has an extra
        // channel.
        server.server().store().object("newsHomeMenuChannels").getJSONArray("menu_news")
                .add(JSON.parseObject("{\"pageId\":\"p_new\",\"name\":\"新增\",\"type\":\"list\"}"));
        Fragment guestFocus = page(a, 2);
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u1");
        // Pausing and resuming with u1 stored triggers the reload, and the 8 tabs are the seven
        // menu channels plus 新增, with no subscriptions.
        host.pause().resume();
        // u1 subscribed nothing: 文化 was the guest's
        Await.until(() -> titles(a).size() == 8 && titles(a).get(7).equals("新增"));
        strip.getChildAt(2).performClick();
        // The guest's 关注 page was removed on reload, so the page now at position 2 is a new one
        // that lists u1's follows.
        assertFalse(guestFocus.isAdded());
        RecyclerView follows = page(a, 2).getView().findViewById(R.id.recycler_view);
        // u1's two follows and the end line
        Await.until(() -> follows.getAdapter() != null && follows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void eachChannelTypeGetsItsPageShownAndHidden() {
        // The guest's subscriptions are set to two channels, so the pager gets the seven menu
        // channels plus two, 9 pages, one per channel type.
        server.server().store().object("newsHomeSubscribed").getJSONObject("guest")
                .put("menu_news", Arrays.asList("p_sports", "p_times"));
        AppCompatActivity a = open(9);
        ViewPager pager = pager(a);
        HomePagerAdapter adapter = (HomePagerAdapter) pager.getAdapter();
        // Expected classes by position; pages created by ARouter route are compared by class name,
        // as only their route is known here.
        Object[] types = {CommonListFragment.class, CommonListFragment.class, ARouter.findClassName("/medianum/FocusFragment"),
                ARouter.findClassName("/seedingmaster/SeedingMasterHomeFragment"), WatchTvFragment.class,
                WatchTvFragment.class, WebViewFragment.class, CommonListFragment.class, NewTimesHomeFragment.class};
        for (int i = 0; i < types.length; i++) {
            Class<?> type = adapter.getItem(i).getClass();
            assertEquals(types[i], types[i] instanceof String ? type.getName() : type);
        }
        // The 圈子 page carries circle id c1, and the 听广播 page at index 5 is a TV page of type 1.
        assertEquals("c1", adapter.getItem(3).getArguments().getString("CIRCLE_ID"));
        assertEquals(1, adapter.getItem(5).getArguments().getInt("type"));
        // Building the p_times page stores its company id in shared preferences.
        assertEquals("nt_company", SpManager.getInstance().get("NEW_TIMES_CENTER_COMPANYID", ""));

        Fragment first = adapter.getItem(0);
        // Jumping straight to the last page must load its own child tabs, while the first page
        // stays added but hidden rather than removed.
        pager.setCurrentItem(8, false);
        Await.until(() -> titles(adapter.getItem(8).getView()).equals(Arrays.asList("实践动态", "站点介绍")));
        assertTrue(first.isAdded() && first.isHidden());
    }

    @Test
    public void tabConfigKeepsWhatItGotWhenARequestFails() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        List<List<ChannelItem>> got = new ArrayList<>();
        // With querySubscribeMenuColumn down, requestTabs still answers, with the 7 menu channels
        // and no subscriptions.
        down("querySubscribeMenuColumn");
        new TabConfig().requestTabs("menu_news", (json, items) -> got.add(items));
        Await.until(() -> got.size() == 1);
        assertEquals(7, got.get(0).size());
        // With queryPageByMenuId down, requestTabs still calls back once.
        down("queryPageByMenuId");
        new TabConfig().requestTabs("menu_news", (json, items) -> got.add(items));
        Await.until(() -> got.size() == 2);
    }

    private void down(String endpoint) {
        server.server().on(API + endpoint, (req, store) -> {
            // The handler throws on every request to this endpoint, so the client sees a failed
            // call.
            throw new IllegalStateException("down");
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // tabs measured by their real text, so they overflow the strip
    public void channelEventSwitchesReplacesOrReloads() {
        AppCompatActivity a = open(8);
        // Selecting the last tab must scroll the strip until tab 7's right edge lies inside the
        // visible width.
        post(false, 7, null);
        HorizontalScrollView tabs = a.findViewById(R.id.indecatorLayout);
        View last = ((ViewGroup) a.findViewById(R.id.tabStrip)).getChildAt(7);
        Await.until(() -> tabs.getScrollX() > 0 && last.getRight() - tabs.getScrollX() <= tabs.getWidth());
        post(false, 4, null);
        assertEquals(4, pager(a).getCurrentItem());
        // Position -1 with no change leaves the current page as it is.
        post(false, -1, null);
        assertEquals(4, pager(a).getCurrentItem());
        // without 要闻, 听广播 moves to the tab 看电视 had
        Fragment tv = page(a, 4);
        // Posts the adapter's channels without the first one as a change at position 4.
        List<ChannelItem> fewer = new ArrayList<>(((HomePagerAdapter) pager(a).getAdapter()).getChannelItems());
        fewer.remove(0);
        post(true, 4, fewer);
        // Position 4 now holds 听广播, a TV page of type 1, and the old 看电视 page is removed.
        assertEquals(1, page(a, 4).getArguments().getInt("type"));
        assertFalse(tv.isAdded());
        // With the first menu channel removed on the server, a change with an empty list makes the
        // home fetch again, giving 7 tabs: six menu channels plus the one subscription.
        server.server().store().object("newsHomeMenuChannels").getJSONArray("menu_news").remove(0);
        post(true, 0, new ArrayList<>());
        Await.until(() -> titles(a).size() == 7);
    }

    /**
     * Posts on the default EventBus. In these tests, changed false only moves to the position,
     * while changed true with a list replaces the channels, and with an empty list reloads them.
     */
    private static void post(boolean changed, int position, List<ChannelItem> channels) {
        ChannelChangeEvent event = new ChannelChangeEvent();
        event.changed = changed;
        event.position = position;
        event.channelItemList = channels;
        EventBus.getDefault().post(event);
    }
}
