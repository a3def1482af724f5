/*
 * Renders the comment panel for screenshots against the stub server. With user u1 stored, it
 * places a CommentTreeListLayout full-size on a grey page, loads the comments of d1001, and saves
 * the first view. It then scrolls to position 10 twice so that page 2 loads, taps that row to open
 * its replies, and saves a second screenshot.
 */
package com.evterio.comment_layout;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.add_comment.R;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.testing.Await;
import com.evterio.testing.Screenshot;
import com.evterio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The README's comment panel example: writes target/screens/comment_panel*.png and .txt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentPanelExample {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showPanel() {
        // The user id is stored before the panel is built, so the panel sees u1 as signed in from
        // its first load.
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, "u1");
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(0xFF555555);
        activity.setContentView(page);
        CommentTreeListLayout panel = new CommentTreeListLayout(activity);
        page.addView(panel, new FrameLayout.LayoutParams(-1, -1, Gravity.BOTTOM));
        // The panel's height is set to the full display height in pixels.
        panel.setViewWH(activity.getResources().getDisplayMetrics().heightPixels);
        panel.setFirstDocData("d1001", "", true);
        RecyclerView list = panel.findViewById(R.id.first_commentList).findViewById(R.id.recycler_view);
        Await.until(() -> list.getAdapter().getItemCount() > 1);
        settle();
        Screenshot.save(activity, "comment_panel");

        for (int i = 0; i < 2; i++) {
            // the first scroll loads page 2, whose first row is c102
            list.scrollToPosition(10);
            settle();
        }
        // Once page 2 is in, position 10 holds c102, so this click opens that comment's replies
        // list.
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        settle();
        Screenshot.save(activity, "comment_panel_replies");
    }

    /**
     * Runs five rounds of waiting for background work and advancing the main looper by 100 ms, so
     * that responses which post further work, and short delays, are finished before a screenshot.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            Await.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
