/*
 * Tests the circle pages against the stub server: the circle home fragment reached through its
 * ARouter path, the list of all masters, and the circle details screen. `open` launches the
 * details screen through `launch`, replays the intent and waits for the posts. It keeps the
 * controller and activity in fields so tests can recreate the screen or press back. The test class
 * itself subscribes to EventBus to capture the `CircleDataUtils` posted when a member leaves and
 * goes back. `signIn` writes the user id the pages read to decide the member state.
 */
package com.evterio.seedingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.seedingmaster.model.CircleDataUtils;
import com.evterio.seedingmaster.page.allmaster.AllMasterListActivity;
import com.evterio.seedingmaster.page.circlehome.newhotdynamic.CircleDetailsDynamicsActivity;
import com.evterio.testing.Await;
import com.evterio.testing.StubServerRule;
import com.evterio.ugc.UgcCommonActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CirclePagesTest {
    @Rule
    public StubServerRule rule = new StubServerRule();
    private CircleDataUtils posted;
    private CircleDetailsDynamicsActivity page;
    private ActivityController<CircleDetailsDynamicsActivity> shown;

    /**
     * Keeps the last posted event; it only arrives between `register` and `unregister`.
     */
    @Subscribe
    public void onCircleData(CircleDataUtils data) {
        posted = data;
    }

    private static void signIn(String userId) {
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, userId);
    }

    private static AppCompatActivity host() {
        return Robolectric.setupActivity(AppCompatActivity.class);
    }

    /**
     * Returns 0 while the list has no adapter yet, so polling can start before the page has bound
     * its list.
     */
    private static int rows(View root) {
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first `TextView` whose text matches exactly; returns null when
     * there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Waits until at least `posts` rows are shown, then idles so later asserts see the settled
     * header and buttons.
     */
    private View open(String circleId, String companyId, int posts) {
        AppCompatActivity from = host();
        CircleDetailsDynamicsActivity.launch(from, "灵川摄影圈", circleId, companyId);
        shown = Robolectric.buildActivity(CircleDetailsDynamicsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        page = shown.get();
        View root = page.getWindow().getDecorView();
        Await.until(() -> rows(root) >= posts);
        Await.idle();
        return root;
    }

    @Test
    public void embeddedPageByRouteRefreshesWithNewState() throws Exception {
        signIn("m1");
        Bundle args = new Bundle();
        args.putString("CIRCLE_ID", "c1");
        // The fragment comes from its route path with only the circle id, and is hosted in a plain
        // activity.
        Fragment page = (Fragment) ARouter.getInstance().build("/seedingmaster/SeedingMasterHomeFragment").with(args).navigation();
        AppCompatActivity host = host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        // As signed-in member `m1`, three posts and a visible publish icon mean the member state
        // has loaded.
        Await.until(() -> rows(root) >= 3 && root.findViewById(R.id.publishIcon).getVisibility() == View.VISIBLE);
        assertEquals("已加入", text(root, R.id.tv_apply_circle));

        // muted meanwhile: pull-to-refresh reloads the state and ends the refresh
        synchronized (rule.server().store()) {
            ((JSONObject) rule.server().store().array("circle_members").get(0)).put("status", 0);
        }
        SwipeRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // Refreshing is set to true first, so the later wait for false proves the reload itself
        // ended the refresh.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Await.until(() -> !refresh.isRefreshing());
        Await.idle();
        // After the reload the member's status is 0, so publishing must be refused with the muted
        // toast.
        root.findViewById(R.id.publishIcon).performClick();
        assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());

        // its view rebuilt (detached and attached again): still one list
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(1, page.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void allMastersListsTheServersMasters() {
        AppCompatActivity from = host();
        AllMasterListActivity.launch(from);
        ActivityController<AllMasterListActivity> c = Robolectric.buildActivity(AllMasterListActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        View root = c.get().getWindow().getDecorView();
        Await.until(() -> rows(root) >= 3);
        assertTrue(withText(root, "米粉研究员") != null);
        assertTrue(withText(root, "全部达人") != null);
        c.recreate(); // as after a rotation
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void joinPublishLeaveAndBack() {
        signIn("u1");
        EventBus.getDefault().register(this);
        // The company id passed here is not the one expected on the post intent below.
        View root = open("c1", "intent_company", 3);
        assertEquals("灵川摄影圈", text(root, R.id.title));
        assertEquals("加入圈子", text(root, R.id.tv_apply_circle));
        assertEquals(View.VISIBLE, root.findViewById(R.id.headView).getVisibility());
        assertTrue(withText(root, "桂林小胖") != null);
        View apply = root.findViewById(R.id.tv_apply_circle);
        apply.performClick();
        Await.until(() -> "已加入".equals(text(root, R.id.tv_apply_circle)));
        // The publish button only appears once the join is reflected on screen.
        Await.until(() -> root.findViewById(R.id.rightButton).getVisibility() == View.VISIBLE);

        root.findViewById(R.id.rightButton).performClick();
        // Read from the application's shadow, since the post screen is not recorded on this
        // activity's shadow.
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UgcCommonActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("type", 0));
        assertEquals("c1", post.getStringExtra("id"));
        // The company id comes from the circle data loaded from the server, not from the launch
        // argument.
        assertEquals("lc_company", post.getStringExtra("CIRCLE_COMPANYID"));

        // Tapping the joined label opens a dialog; its leave option must reset the label and hide
        // publishing.
        apply.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出圈子").performClick();
        Await.until(() -> "加入圈子".equals(text(root, R.id.tv_apply_circle)));
        assertEquals(View.GONE, root.findViewById(R.id.rightButton).getVisibility());

        // Going back must post the circle id with the exit flag set. The subscriber is
        // unregistered before asserting.
        page.onBackPressed();
        EventBus.getDefault().unregister(this);
        assertEquals("c1", posted.getCircleId());
        assertTrue(posted.isExitCircle());
    }

    @Test
    public void headerHiddenWithoutMembersAndSignedOutJoinAsksSignIn() {
        // Circle `c2` has one post and no members, so the header is expected to hide.
        open("c2", "lc_food", 1);
        // recreated, as after a rotation: the restored list alone, with the page's callbacks
        page = shown.recreate().get();
        View root = page.getWindow().getDecorView();
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        Await.until(() -> root.findViewById(R.id.headView).getVisibility() == View.GONE);
        // With no user signed in, joining must open the login screen, checked by class name.
        root.findViewById(R.id.tv_apply_circle).performClick();
        assertEquals("com.evterio.base.login.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
