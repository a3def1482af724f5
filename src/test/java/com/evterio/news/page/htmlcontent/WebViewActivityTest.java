/*
 * Tests WebViewActivity under Robolectric against pages served by the stub server. `setUp` builds
 * a plain host activity and the page URL before each test. `open` calls `WebViewActivity.launch`
 * and then replays the intent recorded on that host, so it needs `setUp` to have run first. The
 * tests check the title bar, the web settings and user agent, routing of special URLs, back and
 * close behaviour, the share panel, and the web and chrome client callbacks. The `Debugging`
 * shadow records the value the page passes for remote debugging, so the launch test can check it.
 */
package com.evterio.news.page.htmlcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.business.WordKeyTypeManger;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.news.R;
import com.evterio.news.page.newtimes.NewTimesHomeActivity;
import com.evterio.testing.StubServerRule;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewActivityTest.Debugging.class)
public class WebViewActivityTest {
    /** Keeps what the page sets for remote debugging of web content. */
    @Implements(android.webkit.WebView.class)
    public static class Debugging extends ShadowWebView {
        /**
         * Boxed rather than primitive so that null ("never called") can be told apart from an
         * explicit false.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    @Rule
    public StubServerRule server = new StubServerRule();

    private Activity from;
    private String page;

    @Before
    public void setUp() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
        // Served by the stub rule; the back and new-tab tests also use `page2.html` from the same
        // folder.
        page = server.server().url() + "static/web/index.html";
    }

    /**
     * `launch` only records the intent on the host's shadow, so it is rebuilt here and driven
     * through setup. Idling the main looper then runs posted work such as the first page load, so
     * callers can assert on the loaded URL straight away.
     */
    private ActivityController<WebViewActivity> open(String url, String title) {
        WebViewActivity.launch(from, url, title);
        ActivityController<WebViewActivity> c =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static WebView x5(Activity a) {
        return a.findViewById(R.id.x5WebView);
    }

    /**
     * The X5 view's `getView()` is cast to the platform WebView to reach Robolectric's
     * `ShadowWebView`, which records loaded URLs, history entries and `goBack` calls.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((android.webkit.WebView) x5(a).getView());
    }

    @Test
    public void launchShowsTitleBarAndLoadsServedPageWithUserAgent() {
        // The debuggable flag is cleared before launch, so the page should call the debugging
        // setter with false; asserting false rather than null shows the call really happened.
        from.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<WebViewActivity> c = open(page, "");
        assertEquals(false, Debugging.enabled);
        WebViewActivity a = c.get();
        // An empty title passed to `launch` must still show this default heading.
        assertEquals("详情", ((TextView) a.findViewById(R.id.title)).getText().toString());
        for (int id : new int[]{R.id.leftButton, R.id.close_webview, R.id.rightButton}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        assertEquals(page, web(a).getLastLoadedUrl());
        assertTrue(x5(a).getSettings().getJavaScriptEnabled());
        assertTrue(x5(a).getSettings().getDomStorageEnabled());
        String ua = x5(a).getSettings().getUserAgentString();
        // Signed out, the user agent must end with the app marker and carry `"auth":"no"` plus the
        // guest label.
        assertTrue(ua, ua.endsWith("#ys_app#") && ua.contains("\"auth\":\"no\"") && ua.contains("游客"));

        // Storing a user id and cycling pause/resume must rebuild the user agent with
        // `"auth":"yes"` and that id.
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u1");
        c.pause().resume();
        ua = x5(a).getSettings().getUserAgentString();
        assertTrue(ua, ua.contains("\"auth\":\"yes\"") && ua.contains("\"userid\":\"u1\""));
        // Counts the marker by splitting with limit -1, which keeps the trailing empty piece. For
        // example, "x#ys_app#y#ys_app#" gives three pieces, so the count is 2. Exactly two are
        // expected after one resume.
        assertEquals(ua, 2, ua.split("#ys_app#", -1).length - 1);

        // After recreation the restored fragment must be the only one, not joined by a second
        // copy.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void activityAndNewTimesUrlsGoThroughRouter() {
        // A `ys_type` action URL still opens this activity, with the URL and title passed as the
        // `WEB_URL` and `WEB_TITLE` extras.
        String action = page + "?ys_type=YS_XY_ACTIVITY";
        WebViewActivity.launch(from, action, "活动");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getStringExtra("WEB_URL"));
        assertEquals("活动", intent.getStringExtra("WEB_TITLE"));

        // A URL carrying company, product, `type=sjzx` and source parameters is routed to the
        // new-times home instead. Its `sourceId` is kept in the static `PAGE_SOURCEID` as a side
        // effect.
        WebViewActivity.launch(from, page + "?companyId=c1&productId=p1&type=sjzx&sourceId=s9", "");
        assertEquals("s9", WordKeyTypeManger.PAGE_SOURCEID);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewTimesHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("NEW_TIMES_COMPANY_ID"));
    }

    @Test
    public void backGoesBackInHistoryThenClosesOnlyThisScreen() {
        // A first instance is opened and stopped so that two web screens exist at once; back on
        // the front one must not finish this one.
        ActivityController<WebViewActivity> behind = open(page, "首页");
        behind.pause().stop();
        WebViewActivity a = open(page, "新闻").get();
        // With two history entries the first back click calls `goBack` once and keeps the screen;
        // the second finds no history left and finishes it.
        web(a).pushEntryToHistory(page);
        web(a).pushEntryToHistory(server.server().url() + "static/web/page2.html");

        a.findViewById(R.id.leftButton).performClick();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.leftButton).performClick();
        assertTrue(a.isFinishing());
        assertFalse("Back closed the screen behind", behind.get().isFinishing());
        assertEquals(0, web(behind.get()).getGoBackInvocations());

        // The close button finishes the screen directly, whatever its history holds.
        behind.get().findViewById(R.id.close_webview).performClick();
        assertTrue(behind.get().isFinishing());
    }

    @Test
    public void sharePanelSharesAndCopiesThePageLink() {
        // The thumbnail URL is encoded so that its own characters do not break the outer query
        // string.
        String url = page + "?thumbnail=" + Uri.encode(server.server().url() + "static/web/t.png");
        WebViewActivity a = open(url, "本地新闻").get();
        a.findViewById(R.id.rightButton).performClick();
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertEquals("本地新闻", ((TextView) panel.findViewById(R.id.share_title)).getText().toString());
        // The shared link is the page URL with `&downloadTips=true` appended. The URL already has
        // a query, hence `&`.
        String shareUrl = url + "&downloadTips=true";
        assertEquals(shareUrl, ((TextView) panel.findViewById(R.id.share_url)).getText().toString());

        ((ViewGroup) panel.findViewById(R.id.share_platforms)).getChildAt(0).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(shareUrl));

        // The panel is reopened for the copy action; the link must reach the clipboard and a
        // success toast must show.
        a.findViewById(R.id.rightButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareUrl, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTabLinksSslErrorsAndFileChooser() {
        WebViewActivity a = open(page, "新闻").get();
        String page2 = server.server().url() + "static/web/page2.html";
        // A `newtab:` URL is claimed by the client (returns true), and the URL after the prefix is
        // loaded in this same view.
        assertTrue(x5(a).getWebViewClient().shouldOverrideUrlLoading(x5(a), "newtab:" + page2));
        assertEquals(page2, web(a).getLastLoadedUrl());

        boolean[] cancelled = {false};
        // The page must cancel on any SSL error; the error argument is null because the handler is
        // all the test inspects.
        x5(a).getWebViewClient().onReceivedSslError(x5(a), new SslErrorHandler() {
            public void proceed() {}

            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        // One-element arrays let the lambdas below write results that the test reads afterwards.
        Uri[][] chosen = {null};
        // The chooser starts an activity for result. Feeding back `RESULT_OK` with a content URI
        // must hand that URI to the callback as a one-element array.
        x5(a).getWebChromeClient().onShowFileChooser(x5(a), uris -> chosen[0] = uris, null);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);

        // A cancelled pick must call the callback with null, overwriting the array set by the
        // first pick.
        x5(a).getWebChromeClient().onShowFileChooser(x5(a), uris -> chosen[0] = uris, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }
}
