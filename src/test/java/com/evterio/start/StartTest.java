/*
 * Drives the splash and home screens under Robolectric against the rule's local server, and
 * asserts what they store, show, request and start. The Place shadow answers geocoder lookups from
 * the static place array. at() fills that array before it simulates a GPS fix, so a test calls
 * at() before the screen asks for its location. homesAfter advances the main looper and drains the
 * started-activity queue, so each call counts only the launches made since the previous call.
 * Location events reach onPlace only between register and unregister on the default EventBus, and
 * their address strings collect in places.
 */
package com.evterio.start;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.location.*;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.UpdateLocationEvent;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.lingchuan.R;
import com.evterio.shanxixian1.ui.activity.*;
import com.evterio.shanxixian1.ui.widget.TabView;
import com.evterio.testing.*;
import java.time.Duration;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.Place.class)
public class StartTest {
    /**
     * Order matters: tests compare this array with assertArrayEquals against the permissions the
     * home screen requests.
     */
    private static final String[] ALL = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    /**
     * Static because the shadow instance cannot reach the test object; at() sets it and
     * getFromLocation reads its first three entries.
     */
    private static String[] place;
    @Rule
    public StubServerRule server = new StubServerRule();
    private final SpManager sp = SpManager.getInstance();
    private final List<String> places = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces Geocoder so address lookups need no backend: isPresent reports a geocoder, and
     * every lookup returns one address built from place.
     */
    @Implements(Geocoder.class)
    public static class Place {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // The coordinates and the max count are ignored; only place decides the admin area,
            // locality and sub-locality.
            Address a = new Address(Locale.CHINA);
            a.setAdminArea(place[0]);
            a.setLocality(place[1]);
            a.setSubLocality(place[2]);
            return Collections.singletonList(a);
        }
    }

    /**
     * Collects each location event's address text; it fires only while the test is registered on
     * the default EventBus.
     */
    @Subscribe
    public void onPlace(UpdateLocationEvent event) {
        places.add(event.locationAddress);
    }

    private void at(String... names) {
        place = names;
        // A fresh "gps" Location with default coordinates is enough, since the shadow geocoder
        // disregards them.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location("gps"));
    }

    private JSONObject store(String key) {
        return server.server().store().object(key);
    }

    private static ActivityController<SplashActivity> splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private ActivityController<HomeActivity> home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /**
     * Counts the intents started by a since the previous poll: getNextStartedActivity removes each
     * one, so the loop drains the queue. For example, idling 2900 ms returns 0, and a further 100
     * ms returns 1 when the launch falls at 3000 ms of looper time.
     */
    private static int homesAfter(Activity a, long ms) {
        // Lets background network answers post to the main thread before the looper clock moves
        // forward.
        Await.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        int n = 0;
        while (shadowOf(a).getNextStartedActivity() != null) {
            n++;
        }
        return n;
    }

    /**
     * Read by reflection; the config tests expect "yes" or "no" here.
     */
    private static Object commentType() {
        return ReflectionHelpers.getField(RippleApi.getInstance(), "commentType");
    }

    /**
     * Builds a results array as long as perms with grant in every slot (0 granted, -1 denied) and
     * hands it straight to the activity callback.
     */
    private static void result(Activity a, int grant, String... perms) {
        int[] results = new int[perms.length];
        Arrays.fill(results, grant);
        a.onRequestPermissionsResult(222, perms, results);
    }

    private static String[] asked(Activity a) {
        return shadowOf(a).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void splashStoresConfigShowsWelcomeThenOpensHomeOnce() {
        SplashActivity s = splash().get();
        Await.until(() -> s.findViewById(R.id.skip).getVisibility() == View.VISIBLE);
        // Joins three values so one comparison checks both stored colors and the comment type.
        assertEquals("#E63B2E #C9302C yes", sp.get("APP_MAIN_COLOR_KEY", "") + " " + sp.get("APP_TAB_SELECTED_COLOR_KEY", "") + " " + commentType());
        // Looper time adds up across calls: the first 2900 ms give no launch, the next 100 ms give
        // exactly one, and the splash then finishes.
        assertEquals(0, homesAfter(s, 2900));
        assertEquals(1, homesAfter(s, 100));
        assertTrue(s.isFinishing());
        ActivityController<SplashActivity> c = splash();
        Await.until(() -> c.get().findViewById(R.id.skip).getVisibility() == View.VISIBLE);
        // Tapping the welcome image opens a web page instead, and the home screen must then wait
        // for the splash to come back.
        c.get().findViewById(R.id.adImage).performClick();
        assertTrue(shadowOf(c.get()).getNextStartedActivity().getStringExtra("WEB_URL").endsWith("/welcome_ad.html"));
        assertEquals(0, homesAfter(c.get(), 5000));
        // Resuming after the web page opens home at once, with no further idle time.
        c.pause().resume();
        assertEquals(1, homesAfter(c.get(), 0));
        ActivityController<SplashActivity> left = splash();
        Await.until(() -> left.get().findViewById(R.id.skip).getVisibility() == View.VISIBLE);
        // A splash destroyed while the welcome shows must never open home later.
        left.pause().stop().destroy();
        assertEquals(0, homesAfter(left.get(), 5000));
    }

    @Test
    public void hiddenWelcomeOtherCodeOrFailureShowBundledImageThenHomeOnce() {
        // Each edit below changes the stored config in place before the next splash asks for it.
        JSONObject config = store("app_configs").getJSONObject("lc_product");
        config.getJSONObject("welcomePage").put("show", "0");
        config.remove("navigationBar");
        config.getJSONObject("comment").put("state", "1");
        SplashActivity s = splash().get();
        // With the comment state set to "1" the comment type becomes "no", and with navigationBar
        // removed the tab color falls back to the main color.
        Await.until(() -> "no".equals(commentType()));
        assertEquals("#E63B2E", sp.get("APP_TAB_SELECTED_COLOR_KEY", ""));
        assertEquals(R.drawable.welcome, shadowOf(((ImageView) s.findViewById(R.id.adImage)).getDrawable()).getCreatedFromResId());
        assertEquals(1, homesAfter(s, 5000));
        // A display time that is not a number must still lead to exactly one home launch.
        config.getJSONObject("welcomePage").fluentPut("show", "1").put("displayTime", "三");
        assertEquals(1, homesAfter(splash().get(), 2000));
        // Three failure cases follow: a handler returning null so the answer carries no data, then
        // an empty store, then a stopped server. Each must still open home once.
        server.server().on("/api/xy/toc/v1/queryConfig", (req, st) -> null);
        assertEquals(1, homesAfter(splash().get(), 2000));
        store("app_configs").clear();
        assertEquals(1, homesAfter(splash().get(), 2000));
        server.server().stop();
        assertEquals(1, homesAfter(splash().get(), 2000));
    }

    @Test
    public void loginLogIsSentWhenSignedInWithTheLocatedPlace() {
        JSONArray logs = server.server().store().array("app_login_logs");
        splash();
        Await.idle();
        // There is no user id yet, so no login log is posted.
        assertEquals(0, logs.size());
        sp.setCommit(UserDataImpl.USER_ID, "u1");
        splash();
        // Signed in but without location permission, one log is sent at once.
        Await.until(() -> logs.size() == 1);
        shadowOf(app).grantPermissions(ALL);
        at("广西壮族自治区", "桂林市", "灵川县");
        splash();
        Await.until(() -> logs.size() == 2);
        JSONObject log = logs.getJSONObject(1);
        // Concatenating the first log's user id and province checks that the log is u1's and has
        // no province text.
        assertEquals("u1", logs.getJSONObject(0).getString("userId") + logs.getJSONObject(0).get("province"));
        // With permissions granted and a located place, the second log carries all three place
        // levels.
        assertEquals("广西壮族自治区桂林市灵川县", log.getString("province") + log.get("city") + log.get("district"));
    }

    @Test
    public void privacyDialogOnFirstRunThenPermissionsAndPushLink() {
        // Runs once accepting (right button) and once declining (left button); both clear
        // FIRST_OPEN and still request every permission.
        for (int button : new int[]{R.id.dialog_right, R.id.dialog_left}) {
            sp.set("FIRST_OPEN", true);
            HomeActivity h = home(null).get();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertFalse(sp.get("FIRST_OPEN", true));
            // The default is the opposite of the expected value, so a missing key fails the check.
            assertEquals(button == R.id.dialog_right, sp.get("USER_AGREEMENT_KEY", button != R.id.dialog_right));
            assertArrayEquals(ALL, asked(h));
        }
        Dialog last = ShadowDialog.getLatestDialog();
        Intent push = new Intent(app, HomeActivity.class).putExtra("TYPE", 1).putExtra("LINK_URL", "http://h/n.html");
        HomeActivity h = home(push).get();
        // FIRST_OPEN is now false, so no new privacy dialog may appear.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertArrayEquals(ALL, asked(h));
        // Discards the first started intent so that the next one read is the push link's web page.
        shadowOf(h).getNextStartedActivity();
        assertEquals("http://h/n.html", shadowOf(h).getNextStartedActivity().getStringExtra("WEB_URL"));
    }

    @Test
    public void grantsRunUpdateAndLocationDenialsAskAgainDestroyLogsOut() {
        sp.set("FIRST_OPEN", false);
        // A stored version code of 2 makes the home screen offer an update dialog.
        store("app_versions").getJSONObject("lc_product").put("versionCode", 2);
        ActivityController<HomeActivity> c = home(null);
        HomeActivity h = c.get();
        EventBus.getDefault().register(this);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        // Admin area and locality are equal here, and the test expects the event text 桂林市灵川县
        // without the repeat, unlike the three-level text in allHeldAtLaunchLooksUpThePlace.
        at("桂林市", "桂林市", "灵川县");
        result(h, 0, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        Await.until(() -> places.contains("桂林市灵川县") && ShadowDialog.getLatestDialog() != null);
        // The left button starts the download: one DownloadManager request, with a receiver
        // waiting for its completion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertTrue(shadowOf(app).hasReceiverForIntent(done));
        // Denied with no rationale to show, the permissions count as refused for good, and nothing
        // is requested again.
        result(h, -1, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        assertArrayEquals("denied for good: not asked again", ALL, asked(h));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Once a rationale should be shown, a denial raises an explanation dialog whose positive
        // button requests just the two location permissions.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true);
        result(h, -1, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.idle();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, asked(h));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // Before the positive button is pressed, the last request is still the two location
        // permissions, hence the length 2 in the message check.
        result(h, -1, READ_EXTERNAL_STORAGE);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("获取内存卡读取权限 2", shadowOf(why).getMessage() + " " + asked(h).length);
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.idle();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, asked(h));
        // The callback reports a grant while the actual check says denied, so the screen shows the
        // location toast instead of locating.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        result(h, 0, ACCESS_FINE_LOCATION);
        Await.until(() -> "请先打开位置权限！".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().unregister(this);
        boolean[] out = {false};
        // The registered IChat lambda records whether destroying the home screen calls it.
        IService.register(IChat.class, () -> out[0] = true);
        // Destroy must call that service, unregister the download receiver and unbind one service
        // connection.
        c.pause().stop().destroy();
        assertTrue(out[0] && !shadowOf(app).hasReceiverForIntent(done));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void allHeldAtLaunchLooksUpThePlace() {
        sp.set("FIRST_OPEN", false);
        shadowOf(app).grantPermissions(ALL);
        at("广西壮族自治区", "桂林市", "灵川县");
        EventBus.getDefault().register(this);
        home(null);
        Await.until(() -> places.contains("广西壮族自治区桂林市灵川县"));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void menusBecomeTabsAndPagesOtherCodeOrEmptyRetries() {
        sp.set("FIRST_OPEN", false);
        // Set so the selected tab's text color can be checked against it.
        sp.set("APP_TAB_SELECTED_COLOR_KEY", "#C9302C");
        // With no menus stored, the home screen shows its empty view.
        JSONArray all = (JSONArray) store("app_menus").remove("lc_product");
        HomeActivity h = home(null).get();
        View empty = h.findViewById(R.id.emptyView), loading = h.findViewById(R.id.loadingView);
        Await.until(() -> empty.getVisibility() == View.VISIBLE);
        // The first retry gets an empty list and the second the full list; each click shows
        // loading, which hides again when the answer arrives.
        for (JSONArray answer : new JSONArray[]{new JSONArray(), all}) {
            store("app_menus").put("lc_product", answer);
            empty.performClick();
            assertEquals(View.VISIBLE, loading.getVisibility());
            Await.until(() -> loading.getVisibility() == View.GONE);
        }
        TabView tabs = h.findViewById(R.id.tabView);
        assertEquals(View.GONE, empty.getVisibility());
        // Three menus give three tabs and three pages.
        assertEquals(3, tabs.getChildCount());
        assertEquals(3, ((ViewPager) h.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(tabs.getElevation() > 0);
        // The tab's label sits second in its LinearLayout.
        TextView second = (TextView) ((LinearLayout) tabs.getChildAt(1)).getChildAt(1);
        tabs.getChildAt(1).performClick();
        assertEquals(Color.parseColor("#C9302C"), second.getCurrentTextColor());
        // Clears earlier launches so that the intent read next comes from the back press.
        shadowOf(h).clearNextStartedActivities();
        h.onBackPressed();
        // Back sends the app to the launcher through a CATEGORY_HOME intent instead of closing.
        assertTrue(shadowOf(h).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void playServiceBoundAndAudioBarShowsWhatPlays() {
        // Cleared so that waiting for a non-null value proves the home screen binds and stores a
        // fresh play service.
        RippleApi.getInstance().setPlayService(null);
        ActivityController<HomeActivity> c = home(null);
        Await.until(() -> RippleApi.getInstance().getPlayService() != null);
        View bar = c.get().findViewById(R.id.newPlayLayout);
        assertEquals(View.GONE, bar.getVisibility());
        // Registers the URL with ShadowMediaPlayer, with a duration of 9 ms and no preparation
        // delay, so play() can proceed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://h/a.mp3"), new ShadowMediaPlayer.MediaInfo(9, 0));
        RippleApi.getInstance().getPlayService().play("http://h/a.mp3", "早新闻");
        // Pausing and resuming is the step after which the test expects the bar to show what is
        // playing.
        c.pause().resume();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
