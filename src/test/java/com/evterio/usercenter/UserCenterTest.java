/*
 * Opens the user-center pages from a plain host activity, signed in as u1 by default, and checks
 * them through the texts they show, driving them by clicking that text. Each launch(host) records
 * an intent. started() takes the next recorded intent and builds that activity through setup, so a
 * test must launch first, and each call consumes one intent. views, texts and click walk only the
 * shown views of the decor tree, so hidden rows neither count nor can be clicked. The rule's
 * server supplies page data, and tests inspect its store afterwards.
 */
package com.evterio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.base.ui.BaseActivity;
import com.evterio.testing.Await;
import com.evterio.testing.StubServerRule;
import com.evterio.usercenter.aboutUs.AboutUsActivity;
import com.evterio.usercenter.bindcode.BindCodeActivity;
import com.evterio.usercenter.circlemanager.CircleManagerActivity;
import com.evterio.usercenter.collection.CollectionActivity;
import com.evterio.usercenter.focus.MyMediaNumFocusActivity;
import com.evterio.usercenter.focus.subfragment.MediaNumFocusFragment;
import com.evterio.usercenter.functions.FunctionsManagerActivity;
import com.evterio.usercenter.functions.subpage.comment.CommentsManagerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Rule
    public StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A running activity used only as the context the pages launch from.
     */
    private Activity host;

    @Before
    public void signIn() {
        host = Robolectric.setupActivity(Activity.class);
        // Committed before any page starts, so every page reads u1 unless a test switches the user
        // first.
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u1");
    }

    @Test
    public void aboutUsShowsTheAppAndOpensItsAgreements() {
        AboutUsActivity.launch(host);
        BaseActivity page = (BaseActivity) started();
        // The first two shown texts are the title and the version.
        assertEquals(Arrays.asList("关于我们", "v1.0.0"), texts(page).subList(0, 2));
        assertTrue(texts(page).contains("copyright©2021 灵川融媒"));
        // This page has swipe-back turned off.
        assertFalse(page.getSwipeBackLayout().isEnabled());
        click(page, "《用户协议》");
        assertTrue(texts(started()).contains("用户协议"));
        click(page, "《隐私政策》");
        assertTrue(texts(started()).contains("隐私政策"));
        // The only ImageButton shown is taken as the back button; clicking it must finish the
        // page.
        views(page.getWindow().getDecorView(), new ArrayList<>()).stream().filter(v -> v instanceof ImageButton).findFirst().get().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bindCodeShowsTheBindingOrBindsACode() {
        // The test expects u2 to have a code bound already, so the bound code shows and the bind
        // form stays hidden.
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u2");
        BindCodeActivity.launch(host);
        Activity bound = started();
        Await.until(() -> texts(bound).contains("LC2020"));
        assertFalse(bound.findViewById(R.id.toBindLayout).isShown());
        // a user without a binding may be answered with data: null
        ((BindCodeActivity) bound).controlResult("{\"code\":0,\"data\":null}");
        // controlResult is called directly with a null-data answer, and the bind form must then
        // appear.
        assertTrue(bound.findViewById(R.id.toBindLayout).isShown());

        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u1");
        BindCodeActivity.launch(host);
        Activity page = started();
        // Lets the page's first load settle before the code is typed.
        Await.idle();
        ((EditText) page.findViewById(R.id.codeContent)).setText("LC8888");
        click(page, "确定");
        // A dialog shows while the bind request is pending and must be gone once the bound layout
        // appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Await.until(() -> page.findViewById(R.id.bindedLayout).isShown());
        assertTrue(texts(page).contains("LC8888"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server's store records the new code under the user id.
        assertEquals("LC8888", stub.server().store().object("uc_bindings").getString("u1"));
    }

    @Test
    public void bindCodeRefusesBlankAndBadCodesAndCanBeGray() {
        // The gray flag makes the page put a hardware layer on its decor view.
        SpManager.getInstance().setCommit("PUT_GRAY", true);
        BindCodeActivity.launch(host);
        Activity page = started();
        assertEquals(View.LAYER_TYPE_HARDWARE, page.getWindow().getDecorView().getLayerType());
        EditText input = page.findViewById(R.id.codeContent);
        // Spaces alone count as empty input: a toast appears and no request dialog is shown.
        input.setText("   ");
        click(page, "确定");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        input.setText("LC2020");
        click(page, "确定");
        // A code already in use is refused with a toast, the form stays, and nothing is stored for
        // u1.
        Await.until(() -> "邀请码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.findViewById(R.id.toBindLayout).isShown());
        assertNull(stub.server().store().object("uc_bindings").get("u1"));
    }

    @Test
    public void circleManagerOpensTheCirclesFunctionsThenItsComments() {
        CircleManagerActivity.launch(host);
        Activity page = started();
        Await.until(() -> texts(page).contains("灵川美食圈"));
        assertTrue(texts(page).containsAll(Arrays.asList("圈子管理", "灵川摄影圈")));
        // Only the circles this user manages are expected in the list.
        assertFalse(texts(page).contains("户外骑行圈"));
        // Clicking a circle's name opens its functions page, which shows the circle name.
        click(page, "灵川摄影圈");
        Activity functions = started();
        assertTrue(functions instanceof FunctionsManagerActivity);
        Await.until(() -> texts(functions).contains("评论管理"));
        assertTrue(texts(functions).contains("灵川摄影圈"));
        click(functions, "评论管理");
        Activity comments = started();
        assertTrue(comments instanceof CommentsManagerActivity);
        Await.until(() -> texts(comments).contains("阿明：漓江的晨雾拍得真美"));
        assertTrue(texts(comments).contains("评论管理"));
        // Switching to the pending tab replaces the list with the pending comments.
        click(comments, "待审核");
        Await.until(() -> texts(comments).contains("路人甲：加微信领取摄影教程"));
        assertFalse(texts(comments).contains("阿明：漓江的晨雾拍得真美"));
        click(comments, "删除");
        Await.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(comments).contains("路人甲：加微信领取摄影教程"));
        // After the delete, three comments remain in the server's store.
        assertEquals(3, stub.server().store().array("uc_circle_comments").size());
    }

    @Test
    public void collectionListsItemsToTheEndLineOrShowsEmpty() {
        // The second argument is the title the test looks for; the list must run through to its
        // end-of-list text.
        CollectionActivity.launch(host, "我的收藏", "1");
        Activity page = started();
        Await.until(() -> texts(page).contains("没有更多了"));
        assertTrue(texts(page).containsAll(Arrays.asList("我的收藏", "灵川县新建三座乡村图书馆", "大圩古镇夜游线路开放", "漓江沿岸春季植树活动启动")));
        // An item outside u1's collection must not appear.
        assertFalse(texts(page).contains("县城新增两条公交线路"));

        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u2");
        CollectionActivity.launch(host, "浏览历史", "2");
        Activity empty = started();
        Await.until(() -> texts(empty).contains("暂无数据"));
        // For u2 the empty text shows and the list itself is hidden.
        assertFalse(empty.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void myFocusListsTheFollowedMediaNumbers() {
        MyMediaNumFocusActivity.launch(host);
        Activity page = started();
        Await.until(() -> texts(page).contains("灵川交通"));
        assertTrue(texts(page).containsAll(Arrays.asList("我的关注", "灵川发布")));
        assertFalse(texts(page).contains("灵川文旅"));
        // Also checks that the route path resolves to the focus fragment class.
        assertTrue(ARouter.getInstance().build("/medianum/FocusFragment").navigation() instanceof MediaNumFocusFragment);
    }

    @Test
    public void commentsManagerRefusesDeleteToANonManager() {
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u3");
        // u3 manages no comments of circle c1 here, so the delete is refused with a toast and the
        // comment stays.
        CommentsManagerActivity.launch(host, "c1");
        Activity page = started();
        Await.until(() -> texts(page).contains("小芳：周末一起去大圩采风吗？"));
        click(page, "删除");
        Await.until(() -> "没有管理权限".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(page).contains("阿明：漓江的晨雾拍得真美"));
    }

    @Test
    public void managerPagesKeepOneFragmentWhenRecreated() {
        // Each entry launches one manager page with the arguments it needs.
        Runnable[] launches = {() -> CircleManagerActivity.launch(host), () -> FunctionsManagerActivity.launch(host, "c1", "灵川摄影圈"),
                () -> CommentsManagerActivity.launch(host, "c1")};
        for (Runnable launch : launches) {
            launch.run();
            // as after a rotation
            FragmentActivity page = (FragmentActivity) startedController().recreate().get();
            Await.idle();
            // The class name serves as the failure message; recreation must not leave a second
            // fragment beside the restored one.
            assertEquals(page.getClass().getSimpleName(), 1, page.getSupportFragmentManager().getFragments().size());
            // The single fragment may hold at most one child fragment after recreation.
            assertTrue(page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size() <= 1);
        }
    }

    /** Builds and shows the activity last started. */
    private Activity started() {
        return startedController().get();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> startedController() {
        // Removes the intent it reads, so each call consumes one launch.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // Loads the activity class by name from the intent's component and drives it through
            // setup before returning it.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds v and its descendants in depth-first order, but only the shown ones; a view that is not
     * shown is skipped with its whole subtree.
     */
    private static List<View> views(View v, List<View> out) {
        if (v.isShown()) {
            out.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The texts shown on the screen, in layout order. */
    private static List<String> texts(Activity a) {
        List<String> texts = new ArrayList<>();
        for (View v : views(a.getWindow().getDecorView(), new ArrayList<>())) {
            // Edit fields are left out, so typed input never counts as shown text.
            if (v instanceof TextView && !(v instanceof EditText)) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** Clicks the shown text, or the row holding it. */
    private static void click(Activity a, String text) {
        // Takes the first shown TextView whose text equals the given one exactly; with no match,
        // get() throws and the test fails.
        View v = views(a.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(x -> x instanceof TextView && text.equals(((TextView) x).getText().toString())).findFirst().get();
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
