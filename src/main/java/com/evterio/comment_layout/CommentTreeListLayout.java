/*
 * Panel that switches between the top-level comment list and the reply list of one comment by
 * toggling their visibility. The title shows either the comment total or the reply count, and a
 * back or close button is shown to match. Both lists report counts through callbacks. This class
 * keeps commentsTotal, forwards counts to CommentListCallBack, and pushes reply counts back into
 * the first list so its rows stay current. setFirstDocData must run before a comment is tapped,
 * because the reply view reuses the document data it stores.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.utils.DPUtils;

import java.util.Locale;

public class CommentTreeListLayout extends FrameLayout implements View.OnClickListener {

    private TextView tvCommentNum;
    private ImageView ivBack;
    private ImageView ivClose;
    private CommentListFirstLayout firstLayout;
    private CommentListSecondLayout secondLayout;
    /**
     * Total shown in the top-level title. It is changed by first-list reports, replies added
     * during a refresh, deletions and setCommentsTotal.
     */
    private int commentsTotal = 0;
    /**
     * Set only by startRefresh for the reply list, and cleared by the next reply count report,
     * setCommentsTotal or a type 1 refresh.
     */
    private boolean isRefresh = false;
    private CommentListCallBack commentListCallBack;
    private String docId;
    private String docUserId;
    private boolean hasDelete;
    private CloseListener closeListener;
    private ResetBeComment resetBeComment;
    private LinearLayout llBottom;
    private TextView commentHint;
    private AddCommentOrRecallListener addCommentOrRecallListener;
    private Context context;

    public CommentTreeListLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommentTreeListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.base_comments_tree_list_layout, this);
        // Clickable so touches on empty parts of the panel are consumed here and do not reach
        // views behind it.
        setClickable(true);
        initViews();
    }


    private void initViews() {
        tvCommentNum = findViewById(R.id.commentsCount);
        ivBack = findViewById(R.id.back);
        ivClose = findViewById(R.id.close);
        firstLayout = findViewById(R.id.first_commentList);
        secondLayout = findViewById(R.id.second_commentList);
        llBottom = findViewById(R.id.ll_bottom_comment);
        commentHint = findViewById(R.id.commentHint);
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        firstLayout.setCallBack(new CommentListFirstLayout.CallBack() {
            @Override
            public void updateNumStatus(int commentNum) {
                // Title and total change only while the first list is showing. The callback always
                // fires, with an empty commentId meaning a top-level count.
                if (firstLayout.getVisibility() == VISIBLE) {
                    tvCommentNum.setText(String.format(Locale.CHINA, "共%d条评论", commentNum));
                    commentsTotal = commentNum;
                }
                if (null != commentListCallBack) {
                    commentListCallBack.updateCommentList(commentsTotal, commentNum, "");
                }
            }

            @Override
            public void showSecondLayout(CommentInfo info) {
                if (null != commentListCallBack) {
                    commentListCallBack.setLzCommentInfo(info);
                }
                // Opens replies with the back button shown, using the document data saved by
                // setFirstDocData.
                setSecondCommentInfo(info, docId, docUserId, hasDelete, true);
            }
        });
        secondLayout.setSecondCallBack(new CommentListSecondLayout.SecondCallBack() {
            @Override
            public void updateNumStatus(int commentNum, String commentId) {
                // Set by a replies refresh (startRefresh). Only the first count report after it adds
                // one to the total, since the flag is cleared right after.
                if (isRefresh) {
                    commentsTotal = commentsTotal + 1;
                    tvCommentNum.setText(String.format(Locale.CHINA, "共%d条回复", commentNum));
                }
                isRefresh = false;
                if (null != commentListCallBack) {
                    commentListCallBack.updateCommentList(commentsTotal, commentNum, commentId);
                }
                if (null != firstLayout) {
                    // Updates the reply count on the parent's row in the first list, so going back
                    // shows the new number.
                    firstLayout.updateCommentList(commentNum, commentId);
                }
            }

            @Override
            public void secondCreateComment(CommentInfo commentInfo) {
                if (null != commentListCallBack) {
                    commentListCallBack.secondCreateComment(commentInfo);
                }
            }

            @Override
            public void deleteCommentNum(int commentNum, String commentId) {
                // Unlike updateNumStatus, a deletion always updates the title and total. Example:
                // total 10, deleting a reply leaving 2 → title shows 2 replies, total becomes 9.
                tvCommentNum.setText(String.format(Locale.CHINA, "共%d条回复", commentNum));
                commentsTotal = commentsTotal - 1;
                if (null != commentListCallBack) {
                    commentListCallBack.updateCommentList(commentsTotal, commentNum, commentId);
                }
                if (null != firstLayout) {
                    firstLayout.updateCommentList(commentNum, commentId);
                }
            }
        });
        commentHint.setOnClickListener(this);
    }


    public void setViewWH(int mHeight) {
        // Needs layout params to exist, so the view must already have them from its parent. Height
        // is two-thirds of mHeight: 1800 gives 1200.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = DPUtils.getScreenWidth(context);
        layoutParams.height = mHeight * 2 / 3;
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.base_comment_back_bg);
    }


    public void setViewWH(int mHeight, int statusBarHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = DPUtils.getScreenWidth(context);
        // Fills the given height minus the status bar. Example: 2000 − 60 = 1940.
        layoutParams.height = mHeight - statusBarHeight;
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.base_comment_back_bg);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            // Returning restores the first list and its title from commentsTotal. resetBeComment
            // is then told so the reply target can be cleared.
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(GONE);
            ivBack.setVisibility(GONE);
            ivClose.setVisibility(VISIBLE);
            tvCommentNum.setText(String.format(Locale.CHINA, "共%d条评论", commentsTotal));
            if (resetBeComment != null) {
                resetBeComment.resetBeComment();
            }
        } else if (view.getId() == R.id.close) {
            if (closeListener != null) {
                closeListener.close();
            }
        } else if (view.getId() == R.id.commentHint) {
            if (addCommentOrRecallListener != null) {
                addCommentOrRecallListener.onAdd();
            }
        }
    }

    public void setCommentsTotal(int commentsTotal) {
        this.commentsTotal = commentsTotal;
        tvCommentNum.setText(String.format(Locale.CHINA, "共%d条评论", commentsTotal));
        // Clearing the flag keeps a pending replies refresh from adding one on top of this total.
        isRefresh = false;
    }


    public void setFirstDocData(String docId, String docUserId, boolean hasDelete) {
        this.docId = docId;
        this.docUserId = docUserId;
        this.hasDelete = hasDelete;
        // Always starts on the top-level list with the close button, and the first list loads the
        // document's comments.
        ivClose.setVisibility(VISIBLE);
        ivBack.setVisibility(GONE);
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(GONE);
        firstLayout.setDocData(docId, docUserId, hasDelete);
    }

    public void setSecondCommentInfo(CommentInfo commentInfo, String docId, String
            docUserId, boolean hasDelete, boolean showBackView) {
        // showBackView false is for opening replies directly, so close is shown and there is no
        // list to go back to.
        if (showBackView) {
            ivClose.setVisibility(GONE);
            ivBack.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(VISIBLE);
            ivBack.setVisibility(GONE);
        }
        firstLayout.setVisibility(GONE);
        secondLayout.setVisibility(VISIBLE);
        // The title uses the parent's stored count until the first page reports the real one.
        tvCommentNum.setText(String.format(Locale.CHINA, "共%d条回复", commentInfo.getSubordinateQualifiedNum()));
        // Must come before setSecondDocData, which requests page 1 at once, and count reporting
        // reads the stored commentInfo.
        secondLayout.setCommentInfo(commentInfo);
        secondLayout.setSecondDocData(docId, docUserId, hasDelete);
    }

    public void startRefresh(int type) {
        // Type 1 refreshes the first list, which reports its own total; any other value refreshes
        // the replies, whose next count report adds the new reply to the total.
        if (type == 1) {
            isRefresh = false;
            firstLayout.startRefresh();
        } else {
            isRefresh = true;
            secondLayout.startRefresh();
        }

    }


    public void setCommentListCallBack(CommentListCallBack commentListCallBack) {
        this.commentListCallBack = commentListCallBack;
    }

    /**
     * updateCommentList carries the running total, the latest list count and the parent id, which
     * is empty for top-level counts. setLzCommentInfo receives the comment whose replies are
     * opened.
     */
    public interface CommentListCallBack {
        void updateCommentList(int commentsTotal, int commentNum, String commentId);

        void secondCreateComment(CommentInfo commentInfo);

        void setLzCommentInfo(CommentInfo commentInfo);

    }

    public interface CloseListener {
        void close();
    }

    public interface ResetBeComment {
        void resetBeComment();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setResetBeComment(ResetBeComment resetBeComment) {
        this.resetBeComment = resetBeComment;
    }

    public AddCommentOrRecallListener getAddCommentOrRecallListener() {
        return addCommentOrRecallListener;
    }

    public void setAddCommentOrRecallListener(AddCommentOrRecallListener addCommentOrRecallListener) {
        this.addCommentOrRecallListener = addCommentOrRecallListener;
    }

    public void showBottomComment(boolean hasComment) {
        // Shows or hides the bottom bar that holds the add-comment hint.
        llBottom.setVisibility(hasComment ? VISIBLE : GONE);
    }

    public interface AddCommentOrRecallListener {
        void onAdd();
    }
}
