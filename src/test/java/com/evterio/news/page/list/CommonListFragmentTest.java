/*
 * Tests the channel list fragment against the news data the stub server serves. `open` hosts a
 * fragment for a channel and waits for the first rows. `row` scrolls to a position and lets layout
 * run, so a view holder exists before it is read. `tapped` clicks a view and returns the activity
 * it started. The later tests bind single item views directly from JSON to check font size, read
 * state, byline fallback and banner routing without the server.
 */
package com.evterio.news.page.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.business.ShortVideoSession;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.R;
import com.evterio.news.TypeConsts;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.model.PicsCollectionInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemNewBanner;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.list.items.ItemScrollNoticeView;
import com.evterio.news.page.list.items.ItemTopicBigPicView;
import com.evterio.news.page.list.items.ItemWaterFallView;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.piccollection.PicturesCollectionActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.shortvideo.detailtab.ShortVideoDetailTabActivity;
import com.evterio.testing.Await;
import com.evterio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommonListFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private AppCompatActivity activity;
    private RecyclerView list;

    /**
     * Adding with `commitNow` creates the fragment's view at once, so `recyclerView` can be read
     * on the next line. The load is asynchronous, hence the wait for a non-empty adapter.
     */
    private void open(String pageId, String name) {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        ChannelItem channel = new ChannelItem();
        channel.setPageId(pageId);
        channel.setName(name);
        CommonListFragment fragment = CommonListFragment.newInstance(channel, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.recyclerView;
        Await.until(() -> list.getAdapter().getItemCount() > 0);
    }

    /**
     * Rows off screen have no view holder until the list is scrolled and laid out; the 50 ms idle
     * lets that happen. Without it, the holder lookup would return null. The cast also checks that
     * the row has the expected kind.
     */
    private <T extends View> T row(int position, Class<T> kind) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return kind.cast(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click started nothing.
     */
    private Intent tapped(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void channelShowsARowPerModuleKindAndPages() throws Exception {
        open("p_news", "推荐");
        // 自定义图片 and 大图列表 of articles have no row; 10 of the 12 articles come on page 1
        assertEquals(16, list.getAdapter().getItemCount());
        // The indicator reads "1/5", showing the banner holds five items and starts on the first.
        assertEquals("1/5", text(row(0, ItemNewBanner.class), R.id.indecatorText));
        assertEquals(View.VISIBLE, row(1, ItemScrollNoticeView.class).findViewById(R.id.rotatingText).getVisibility());
        assertEquals(View.VISIBLE, row(2, ItemScrollNoticeView.class).findViewById(R.id.ad_scroll).getVisibility());
        assertEquals("1/3", text(row(3, ItemPicsCollectionView.class), R.id.picsCount));
        assertEquals("漓江保护在行动", text(row(4, ItemTopicBigPicView.class), R.id.itemTitle));
        RecyclerView cells = row(5, ItemWaterFallView.class).findViewById(R.id.rv_item_water_fall);
        assertEquals(3, cells.getAdapter().getItemCount());
        // Like counts in the waterfall cells arrive after binding, so this waits rather than
        // asserting at once.
        Await.until(() -> "3".equals(text(cells.getChildAt(0), R.id.likeCount)));
        assertEquals("灵川县召开2024年春季农业生产推进会", text(row(6, ItemLeftTextRightPicView.class), R.id.title));

        // Scrolling to the last row triggers the next page. 16 rows plus the 2 remaining articles
        // gives at least 18.
        row(15, ItemLeftTextRightPicView.class);
        Await.until(() -> list.getAdapter().getItemCount() >= 18);
        assertEquals("灵川县中小学开展安全教育周活动", text(row(17, ItemLeftTextRightPicView.class), R.id.title));

        // pull to refresh reloads from the server (the pull's animation does not run here)
        server.server().store().array("news_modules").remove(0);
        // The refresh gesture cannot be simulated, so the private `mListener` is read by
        // reflection and called directly. With the first module removed from the store, the
        // reloaded list must start with the scroll-notice row.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        Await.until(() -> list.getAdapter().getItemViewType(0) == TypeConsts.SCROLL_NOTICE_TYPE);
    }

    @Test
    public void eachRowTapReachesItsScreen() {
        open("p_news", "推荐");
        // Tapping an article opens the web page for its `docId` and greys the title to mark it
        // read.
        ItemLeftTextRightPicView article = row(6, ItemLeftTextRightPicView.class);
        Intent i = tapped(article);
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("WEB_URL").endsWith("static/news/detail.html?docId=a1"));
        assertEquals(activity.getResources().getColor(R.color.main_gray_color),
                ((TextView) article.findViewById(R.id.title)).getCurrentTextColor());

        // The headline ticker and the notice ticker each open their item's link in the web
        // activity.
        ViewGroup titles = row(1, ItemScrollNoticeView.class).findViewById(R.id.rotatingText);
        assertTrue(tapped(titles.getChildAt(0)).getStringExtra("WEB_URL").endsWith("docId=a2"));
        ViewGroup notice = row(2, ItemScrollNoticeView.class).findViewById(R.id.rotatingText2);
        assertTrue(tapped(notice.getChildAt(0)).getStringExtra("WEB_URL").endsWith("static/news/link.html"));

        // The picture collection passes three picture URLs and their captions as parallel lists.
        i = tapped(row(3, ItemPicsCollectionView.class).findViewById(R.id.bigPicImage));
        assertEquals(PicturesCollectionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getStringArrayListExtra("pictures").size());
        assertEquals("清晨的漓江", i.getStringArrayListExtra("texts").get(0));

        i = tapped(row(4, ItemTopicBigPicView.class).findViewById(R.id.bigPicImage));
        assertEquals("t1", i.getStringExtra("id"));

        // The third waterfall cell is a short video: the session is expected to hold two entries,
        // with the tapped one at index 1. The second cell is a topic and opens its detail by id.
        RecyclerView cells = row(5, ItemWaterFallView.class).findViewById(R.id.rv_item_water_fall);
        i = tapped(cells.getChildAt(2).findViewById(R.id.imageView));
        assertEquals(ShortVideoDetailTabActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, ShortVideoSession.getInstance().getPlayList().size());
        assertEquals(1, ShortVideoSession.getInstance().getCurrentPosition());
        i = tapped(cells.getChildAt(1).findViewById(R.id.iv_item_water_fall));
        assertEquals(TopicDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("t3", i.getStringExtra("id"));
    }

    @Test
    public void articleRowFollowsFontSizeAndReadState() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        ItemLeftTextRightPicView row = new ItemLeftTextRightPicView(activity);
        TextView title = row.findViewById(R.id.title);
        // Marks `read-1` as seen for the read-state check below. The `finally` resets the
        // singleton font size to 17 so later tests start from the default.
        ScanUtils.getInstance().addScan("read-1");
        try {
            // Each pair is {font size in sp, row height in dp}. The image keeps a 110:70
            // width-to-height ratio, so at size 19 the width is `dp2px(80)*110/70`. Dividing the
            // text size by `scaledDensity` turns pixels back into sp.
            for (int[] c : new int[][]{{17, 70}, {19, 80}}) {
                RippleApi.getInstance().setCurrentFontSize(c[0]);
                row.setData(JSON.parseObject("{docid:'unread-1',thumbnail:'x.png'}", ArticleInfo.class), 0);
                assertEquals(c[0], (int) (title.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity));
                assertEquals(DPUtils.dp2px(c[1]), row.findViewById(R.id.item_layout).getLayoutParams().height);
                assertEquals(DPUtils.dp2px(c[1]) * 110 / 70, row.findViewById(R.id.imageLayout).getLayoutParams().width);
            }
        } finally {
            RippleApi.getInstance().setCurrentFontSize(17);
        }
        assertEquals(activity.getResources().getColor(R.color.news_title_color), title.getCurrentTextColor());
        // A read article gets the clicked grey title, and one without a thumbnail hides the image
        // area.
        row.setData(JSON.parseObject("{docid:'read-1'}", ArticleInfo.class), 1);
        assertEquals(activity.getResources().getColor(R.color.click_gray_color), title.getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.imageLayout).getVisibility());
    }

    @Test
    public void picsCollectionRowFallsBackToTheOtherByline() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        ItemPicsCollectionView row = new ItemPicsCollectionView(activity);
        // Each case is {contentType, author, source}. With no content type the author shows;
        // otherwise the author shows unless empty, then the source. For example,
        // {"official","","灵川发布"} shows "灵川发布".
        String[][] binds = {{"official", "王强", "灵川发布"}, {"official", "", "灵川发布"}, {"", "李明", ""}};
        for (String[] b : binds) {
            row.setData(JSON.parseObject("{contentType:'" + b[0] + "',author:'" + b[1] + "',source:'" + b[2] + "'}", PicsCollectionInfo.class), 0);
            assertEquals(b[0].isEmpty() ? b[1] : b[1].isEmpty() ? b[2] : b[1], text(row, R.id.author));
        }
    }

    @Test
    public void bannerRoutesTapsBySrc() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        ItemNewBanner banner = new ItemNewBanner(activity);
        // Banner entries are routed by `src`, plus `type` for `src` 2. The last entry (`src` 5)
        // must start nothing, hence the null in `screens`.
        banner.loadData(JSON.parseArray("[{src:'1',srclink:'http://h/special/special.html?_id=t9'},{src:'1',docid:'d1'},"
                + "{src:'2',type:'stream',_id:'l1'},{src:'2',type:'H5',h5url:'http://h/live'},{src:'2',type:'imgText',_id:'l2'},"
                + "{src:'3',_id:'t1'},{src:'9',outerUrl:'http://h/out'},{src:'5'}]", NewBannerInfo.class));
        Class<?>[] screens = {TopicDetailActivity.class, WebViewActivity.class, LiveDetailActivity.class, WebViewActivity.class,
                LiveImageDetailActivity.class, TopicDetailActivity.class, WebViewActivity.class, null};
        for (int k = 0; k < screens.length; k++) {
            banner.itemOnClick(k);
            Intent i = shadowOf(activity).getNextStartedActivity();
            // Class names are compared, with null standing for "no activity started".
            assertEquals(screens[k] == null ? null : screens[k].getName(), i == null ? null : i.getComponent().getClassName());
        }
    }
}
