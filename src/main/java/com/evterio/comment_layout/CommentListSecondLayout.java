/*
 * Shows the replies under one comment as a paged RecyclerView list with a header view.
 * setCommentInfo stores the parent comment and seeds the reply count; setSecondDocData clears the
 * list, points CommentTreeApi at the parent and asks for page 1. CommentTreeApi answers through
 * onSuccess or onError, which fill mComments and report the count through SecondCallBack. Tapping
 * a reply lets a logged-in user answer someone else's reply, and its delete button removes it
 * after confirmation and server success. getAdapter must run before setSecondDocData, because it
 * creates mComments and adapter.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.router.Router;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentListSecondLayout extends BaseRecyclerViewLayout implements CommentTreeApi.CommentListener {


    private SecondCallBack callBack;
    private CommentInfo commentInfo;
    private CommentListAdapter adapter;
    private int commentNum = 0;
    private CommentTreeApi commentTreeApi;
    private String docId;
    private List<CommentInfo> mComments;
    private CommentHeadView headView;
    private CommonDialog commonDialog;

    public CommentListSecondLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommentListSecondLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // docId is still null here; setSecondDocData later passes the real ids through setId.
        commentTreeApi = new CommentTreeApi(docId, false);
        commentTreeApi.setListener(this);
    }


    @Override
    public void requestData(int currPage) {
        // The end-of-list footer is hidden before each request; onSuccess shows it again only when
        // that page returned replies.
        hideEndLayout();
        // later pages continue after the last loaded comment
        String commentId = "";
        if (currPage == 1) {
            commentId = "";
        } else {
            // On a later page with no loaded replies, commentId stays empty, just as on page 1.
            if (null != mComments && mComments.size() > 0) {
                commentId = mComments.get(mComments.size() - 1).getCommentId();
            }
        }
        commentTreeApi.setCommentId(commentId);
        commentTreeApi.queryCommentList(currPage);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Each call creates a new list and adapter and replaces the fields. The header view is
        // created only once and reused.
        mComments = new ArrayList<>();
        adapter = new CommentListAdapter(R.layout.base_comment_item_view, mComments, getContext());
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            CommentInfo info = mComments.get(position);
            // A logged-out user is sent to login. A logged-in user replying to their own comment
            // gets a toast. With no callback set, a tap does nothing.
            if(IService.getService(IUserData.class).isLogined()) {
                if (callBack != null) {
                    if (!IService.getService(IUserData.class).getUserId().equals(info.getDoCommentId())) {
                        callBack.secondCreateComment(info);
                    } else {
                        ToastUtils.show("不能回复自己～");
                    }
                }
            }else {
                Router.launchLoginActivity(view.getContext());
            }
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                int viewId =view.getId();
                CommentInfo info = mComments.get(position);
                if (viewId == R.id.delete) {
                    // Stores the row index on the comment so deleteComment can remove that row
                    // after the server confirms.
                    info.setPosition(position);
                    showDeleteDialog(info);
                }
        });
        if (headView == null) {
            headView = new CommentHeadView(getContext());
        }
        adapter.addHeaderView(headView);
        return adapter;
    }

    private void showDeleteDialog(CommentInfo info) {
        // Left button confirms and right button cancels. Both dismiss the dialog first.
        commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage("确定要删除吗？");
        commonDialog.setLeftButtonText("确定");
        commonDialog.setRightButtonText("取消");
        commonDialog.setLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                deleteComment(info);
            }
        });
        commonDialog.setRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void deleteComment(CommentInfo info) {
        JSONObject object = new JSONObject();
        // The request body is a JSON string carrying the comment's sid and commentId.
        object.put("sid", info.getSid());
        object.put("commentId", info.getCommentId());
        IService.getService(IComment.class).deleteComment(object.toString(), status -> {
            if (status) {
                int p = info.getPosition();
                // Example: 3 replies, delete at row 1 → commentNum becomes 2. deleteCommentNum
                // receives 2, and row 1 is removed from the adapter's data.
                if (p > -1) {
                    commentNum--;
                    if (commentNum == 0) {
                        hideEndLayout();
                    }
                    setCommentNum(true);
                    adapter.getData().remove(p);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show("删除失败");
            }
        });
    }

    /**
     * delete true reports through deleteCommentNum and refreshes the header; false reports through
     * updateNumStatus only. Both paths dereference commentInfo, so setCommentInfo must come first.
     */
    private void setCommentNum(boolean delete) {
        if (delete) {
            if (callBack != null) {
                callBack.deleteCommentNum(commentNum, commentInfo.get_id());
            }
            headView.setHasComment(commentNum);
        } else {
            if (callBack != null) {
                callBack.updateNumStatus(commentNum, commentInfo.get_id());
            }
        }
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        // Seeds the count from the parent's reply total until the first page replaces it.
        commentNum = commentInfo.getSubordinateQualifiedNum();
        if (headView != null) {
            headView.setCommentInfo(commentInfo);
        }

    }

    public void setSecondDocData(String docId, String docUserId, boolean hasDelete) {
        this.docId = docId;
        // Cleared before the new request so replies from the previous parent do not show while
        // loading.
        mComments.clear();
        adapter.notifyDataSetChanged();
        adapter.setHasDelete(hasDelete);
        // setSelf is true when the current user owns the document.
        adapter.setSelf(IService.getService(IUserData.class).getUserId().equals(docUserId));
        // Replies are queried under the parent's commentId. Without a parent, docId is used for
        // both ids.
        commentTreeApi.setId(docId,commentInfo != null ? commentInfo.getCommentId(): docId);
        requestData(1);
    }

    @Override
    public void onSuccess(int currPage, List<CommentInfo> commentInfos, int commentNum) {
        requestComplete();
        if (null != commentInfos && commentInfos.size() > 0) {
            showEndLayout();
            if (currPage == 1) {
                mComments.clear();
                adapter.notifyDataSetChanged();
            }
            hasMoreData(commentInfos.size(), currPage);
            headView.setHasComment(commentNum);
            this.commentNum = commentNum;
            setCommentNum(false);
            // The last reply's creation time is kept as the cursor for the next page.
            String commentTime = "" + commentInfos.get(commentInfos.size() - 1).getCtime_Long();
            commentTreeApi.setCommentTimeStamp(commentTime);
            mComments.addAll(commentInfos);
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page reports zero replies and empties the list. An empty later page
            // only stops paging.
            if (currPage == 1) {
                this.commentNum = 0;
                setCommentNum(false);
                mComments.clear();
                adapter.notifyDataSetChanged();
            } else {
                hasMoreData(0, currPage);
            }

        }
    }


    @Override
    public void onError(int currPage) {
        // Ends the refresh or loading state as onSuccess does. A failed first page is reported as
        // zero replies; a failed later page stops paging.
        requestComplete();
        if (currPage == 1) {
            commentNum = 0;
            setCommentNum(false);
        } else {
            hasMoreData(0, currPage);
        }

    }


    public void setSecondCallBack(SecondCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * updateNumStatus follows each load, deleteCommentNum follows a deletion, and
     * secondCreateComment follows a tap on another user's reply. commentId is the parent's
     * get_id().
     */
    public interface SecondCallBack {
        void updateNumStatus(int commentNum, String commentId);

        void secondCreateComment(CommentInfo commentInfo);

        void deleteCommentNum(int commentNum, String commentId);

    }

}
