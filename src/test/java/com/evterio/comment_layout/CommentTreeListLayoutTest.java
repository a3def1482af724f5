/*
 * Tests the two-level comment panel against a stub server whose store holds the comments, replies
 * and reports. open builds a panel for a document; texts flattens the visible TextViews into one
 * newline-joined string for matching; row scrolls until a position has a bound view; stored reads
 * a store array under the store's lock. The tests cover paging and the end row, opening replies,
 * the rule against replying to oneself, deleting replies and comments with their stored effect,
 * empty and failed first pages, a replies list built alone, and reporting after sign-in.
 */
package com.evterio.comment_layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.login.LoginActivity;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.testing.Await;
import com.evterio.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommentTreeListLayoutTest {
    @Rule
    public StubServerRule server = new StubServerRule();
    private AppCompatActivity activity;

    /**
     * Each call replaces the activity field with a fresh activity, which the report test later
     * inspects for started activities.
     */
    private CommentTreeListLayout open(String docId) {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        CommentTreeListLayout panel = new CommentTreeListLayout(activity);
        activity.setContentView(panel);
        panel.setFirstDocData(docId, "editor1", true);
        return panel;
    }

    private static String texts(View v) {
        // A hidden view adds nothing for itself or for any of its children, so text in a collapsed
        // part of the panel never matches.
        if (!v.isShown()) return "";
        // A TextView writes its text and a newline before its children are visited, giving
        // depth-first order; a comment row reads like "name\ncontent\ntime\n回复\n举报\n".
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static RecyclerView list(View panel, int layoutId) {
        return panel.findViewById(layoutId).findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // Each attempt scrolls and idles 20 ms, because a position off screen has no view holder
        // until a layout pass has bound it.
        Await.until(() -> {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void signIn(String userId) {
        SpManager.getInstance().setCommit(UserDataImpl.USER_ID, userId);
    }

    private static void confirmDelete(View row) {
        row.findViewById(R.id.delete).performClick();
        // The left button of the latest dialog acts as the confirmation.
        ShadowDialog.getLatestDialog().findViewById(com.evterio.lingchuan.R.id.dialog_left).performClick();
    }

    private String stored(String key) {
        // The store object itself is the lock, so this read cannot interleave with other code that
        // synchronises on the store.
        synchronized (server.server().store()) {
            return server.server().store().array(key).toJSONString();
        }
    }

    @Test
    public void listsPagesOpensRepliesAndDeletesOwnReply() {
        signIn("u1");
        CommentTreeListLayout panel = open("d1001");
        RecyclerView first = list(panel, R.id.first_commentList);
        Await.until(() -> texts(panel).contains("共16条评论"));
        // a refresh of the comments adds nothing to the total that the replies then report
        panel.startRefresh(1);
        Await.idle();
        assertTrue(texts(row(first, 0)).contains("山水人家\n今天的晚霞真好看。\n2024-06-03\n回复\n举报"));
        // page 2 continues after the last ctime; the empty page 3 ends the list
        row(first, 10);
        // 13 items are the 10 rows of page 1, the 2 rows of page 2 (positions 10 and 11), and the
        // end row at position 12.
        Await.until(() -> first.getAdapter().getItemCount() == 13);
        Await.until(() -> texts(row(first, 12)).contains("没有更多了"));
        assertTrue(texts(row(first, 11)).contains("灵川融媒\n管理员\n感谢大家关注"));
        // Row 10 offers 删除 where row 0 offers 举报, and its reply label reads 3条回复 instead of 回复.
        assertTrue(texts(row(first, 10)).contains("漓江边的阿明\n家门口的路终于修好了，晚上散步很舒服。\n2024-06-03\n3条回复\n删除"));

        row(first, 10).performClick();
        StringBuilder replyTo = new StringBuilder();
        // The callback is set after the replies open, so it records only the id of the reply that
        // a later tap targets.
        panel.setCommentListCallBack(new CommentTreeListLayout.CommentListCallBack() {
            public void updateCommentList(int total, int num, String id) {}

            public void secondCreateComment(CommentInfo info) {
                replyTo.append(info.getCommentId());
            }

            public void setLzCommentInfo(CommentInfo info) {}
        });
        RecyclerView second = list(panel, R.id.second_commentList);
        assertTrue(texts(panel).contains("共3条回复"));
        Await.until(() -> second.getAdapter().getItemCount() >= 4);
        // Row 0 of the replies list repeats the parent comment with its 全部回复 count.
        assertTrue(texts(row(second, 0)).contains("家门口的路终于修好了，晚上散步很舒服。\n举报\n全部回复（3）"));
        assertTrue(texts(row(second, 2)).contains("还加了自行车道//@桂林米粉控：是啊，路灯也亮了。"));
        // Row 2 belongs to the signed-in u1, so a tap only shows the toast and does not start a
        // reply.
        row(second, 2).performClick();
        assertEquals("不能回复自己～", ShadowToast.getTextOfLatestToast());
        // Row 1 is another user's reply, so a tap passes it, c203, to secondCreateComment.
        row(second, 1).performClick();
        assertEquals("c203", replyTo.toString());
        // The delete drops both the header and the 全部回复 count from 3 to 2, and removes c202 from
        // the stored list, so row 2 was c202.
        confirmDelete(row(second, 2));
        Await.until(() -> texts(panel).contains("共2条回复"));
        assertTrue(texts(row(second, 0)).contains("全部回复（2）"));
        assertFalse(stored("comment_list").contains("c202"));

        // Back to the first list: the total falls from 16 to 15 and row 10 reports 2 replies, so a
        // reply deletion reaches both counts of the parent list.
        panel.findViewById(R.id.back).performClick();
        assertTrue(texts(panel).contains("共15条评论"));
        assertTrue(texts(row(first, 10)).contains("2条回复"));
        // Row 0 has no replies, so its replies list shows 暂无回复 in their place.
        row(first, 0).performClick();
        assertTrue(texts(row(second, 0)).contains("暂无回复"));
    }

    @Test
    public void deletingACommentTakesItsRepliesAndTheLastShowsSofa() {
        signIn("u2");
        CommentTreeListLayout panel = open("d1002");
        // The total for d1002 reads 2, yet deleting the single row 0 leaves 0, so the total counts
        // the comment's reply, which goes with it.
        Await.until(() -> texts(panel).contains("共2条评论"));
        confirmDelete(row(list(panel, R.id.first_commentList), 0));
        Await.until(() -> texts(panel).contains("共0条评论"));
        assertTrue(texts(panel).contains("还没有评论，快来抢沙发吧~"));
        assertFalse(stored("comment_list").contains("d1002"));
    }

    @Test
    public void emptyAndFailedFirstPageDifferFromLaterPages() {
        // No user is stored; d1003's first page comes back empty, so the sofa prompt shows.
        CommentTreeListLayout panel = open("d1003");
        Await.until(() -> texts(panel).contains("还没有评论，快来抢沙发吧~"));
        String host = OnAirConsts.COMMENT_HOST;
        OnAirConsts.COMMENT_HOST = "http://127.0.0.1:1/";
        panel.setFirstDocData("d1001", "editor1", true);
        Await.until(() -> texts(panel).contains("网络错误，点击重试"));
        OnAirConsts.COMMENT_HOST = host;
        panel.setFirstDocData("d1001", "editor1", true);
        Await.until(() -> texts(panel).contains("共16条评论") && !texts(panel).contains("网络错误"));
        // With the host broken again, the failed page-2 request ends the list quietly: 10 rows
        // plus the end row make 11 items, and no network error is shown.
        OnAirConsts.COMMENT_HOST = "http://127.0.0.1:1/";
        RecyclerView first = list(panel, R.id.first_commentList);
        Await.until(() -> texts(row(first, 10)).contains("没有更多了"));
        assertEquals(11, first.getAdapter().getItemCount());
        assertFalse(texts(panel).contains("网络错误"));
        OnAirConsts.COMMENT_HOST = host;
        // Reloading the empty d1003 through a working host shows 共0条评论.
        panel.setFirstDocData("d1003", "editor1", true);
        Await.until(() -> texts(panel).contains("共0条评论"));
    }

    @Test
    public void repliesListBuiltInCodeLoadsTheReplies() {
        // The replies layout is built alone and given only a CommentInfo parsed from JSON, to
        // check that it loads c102's replies without the tree panel.
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        CommentListSecondLayout replies = new CommentListSecondLayout(activity);
        activity.setContentView(replies);
        replies.setCommentInfo(JSON.parseObject("{_id:'6650a2',commentId:'c102',sid:'d1001'}", CommentInfo.class));
        replies.setSecondDocData("d1001", "editor1", false);
        Await.until(() -> texts(replies).contains("谢谢反馈，我们会持续跟进。"));
    }

    @Test
    public void reportAsksSignInThenSendsTheReport() {
        // No user is stored, so the first report tap starts LoginActivity instead of opening the
        // reason dialog.
        CommentTreeListLayout panel = open("d1001");
        Await.until(() -> texts(panel).contains("共16条评论"));
        View report = row(list(panel, R.id.first_commentList), 0).findViewById(R.id.comment_report);
        report.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        signIn("u1");
        report.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.evterio.lingchuan.R.id.report_reasons)).getChildAt(0).performClick();
        Await.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("comment_reports").contains("{\"companyId\":\"lc_company\",\"targetId\":\"c112\",\"type\":\"comment\",\"reason\":\"垃圾广告\",\"userId\":\"u1\"}"));
    }
}
