/*
 * Shows the first-level comments of one document on top of BaseRecyclerViewLayout, loading pages
 * through CommentTreeApi and displaying them with CommentListAdapter. setDocData must be called
 * after construction to set the document ids, reset the list and load page 1; onSuccess and
 * onError then update the rows, the footer, the state views and the total that is pushed to the
 * CallBack. Tapping a row asks the CallBack to open the second level; deleting confirms in a
 * dialog, calls the comment service, removes the row and subtracts the comment plus its replies
 * from the total. updateCommentList lets the owner write reply counts back into the rows.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListFirstLayout extends BaseRecyclerViewLayout implements CommentTreeApi.CommentListener {
    private CommentListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is only cleared and filled in place,
     * never replaced; it is created in getAdapter during the base constructor.
     */
    private List<CommentInfo> mComments;
    private String docId;
    private String docUserId;
    /**
     * Set from the server's total on each successful page and reduced locally on deletes.
     */
    private int commentNum=0;
    private CallBack callBack;
    private CommonDialog commonDialog;
    private CommentTreeApi commentTreeApi;

    public CommentListFirstLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommentListFirstLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // docId is still null here; the real id reaches the API through setId in setDocData.
        commentTreeApi=new CommentTreeApi(docId,false);
        commentTreeApi.setListener(this);
    }

    @Override
    public void requestData(int pageNum) {
        // The end footer is hidden before every request; onSuccess shows it again only when a page
        // has items.
        hideEndLayout();
        commentTreeApi.queryCommentList(pageNum);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mComments = new ArrayList<>();
        adapter = new CommentListAdapter(R.layout.base_comment_item_view, mComments, getContext());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked position indexes mComments directly.
            CommentInfo commentInfo=mComments.get(position);
            if(callBack!=null){
                callBack.showSecondLayout(commentInfo);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id=view.getId();
            CommentInfo commentInfo=mComments.get(position);
            if (id == R.id.delete) {
                // The row position is stored on the comment so the delete callback knows which
                // entry to remove.
                commentInfo.setPosition(position);
                showDeleteDialog(commentInfo);
            }
        });
        return adapter;
    }

    private void showDeleteDialog(final CommentInfo commentInfo){
        commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage("确定要删除吗？");
        // Left button confirms the delete, right button only dismisses.
        commonDialog.setLeftButtonText("确定");
        commonDialog.setRightButtonText("取消");
        commonDialog.setLeftButtonClickListener(view -> {
            commonDialog.dismiss();
            deleteComment(commentInfo);
        });
        commonDialog.setRightButtonClickListener(view -> commonDialog.dismiss());
        commonDialog.show();
    }

    private void deleteComment(CommentInfo commentInfo){
        JSONObject object = new JSONObject();
        object.put("sid", commentInfo.getSid());
        object.put("commentId", commentInfo.getCommentId());
        // The request body is a JSON object holding sid and commentId.
        IService.getService(IComment.class).deleteComment(object.toString(), b -> {
            if (b) {
                int position=commentInfo.getPosition();
                if(position>-1){
                    // A deleted comment takes its replies with it: total 10, comment with 3
                    // replies gives 10 - (3 + 1) = 6; reaching 0 switches to the empty view.
                    int subordinateQualifiedNum=commentInfo.getSubordinateQualifiedNum()+1;
                    commentNum=commentNum-subordinateQualifiedNum;
                    if (commentNum == 0) {
                        hideEndLayout();
                        requestCommentsEmpty();
                    }
                    setCommentNum();
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show("删除失败");
            }
        });
    }

    private void setCommentNum(){
        if(callBack!=null){
            callBack.updateNumStatus(commentNum);
        }
    }

    /**
     * Resets the list for a new document: clears rows, sets the delete right, marks the current
     * user as owner when their id equals docUserId, points the API at the id and loads page 1.
     */
    public void setDocData(String docId,String docUserId,boolean hasDel){
        this.docId=docId;
        this.docUserId=docUserId;
        mComments.clear();
        adapter.notifyDataSetChanged();
        adapter.setHasDelete(hasDel);
        String userId=IService.getService(IUserData.class).getUserId();
        boolean isSelf=userId.equals(docUserId);
        adapter.setSelf(isSelf);
        commentTreeApi.setId(docId,docId);
        requestData(1);
    }

    @Override
    public void onSuccess(int pageNum, List<CommentInfo> commentInfos, int size) {
        // A non-empty page hides state views and shows the footer; page 1 first clears the old
        // rows so they are replaced rather than appended.
        if (commentInfos != null && commentInfos.size() > 0) {
            requestComplete();
            showEndLayout();
            if (pageNum == 1) {
                mComments.clear();
                adapter.notifyDataSetChanged();
            }
            hasMoreData(commentInfos.size(), pageNum);
            commentNum=size;
            setCommentNum();
            // The last item's creation time is handed to the API before the next page is
            // requested.
            String time = commentInfos.get(commentInfos.size() - 1).getCtime_Long() + "";
            commentTreeApi.setCommentTimeStamp(time);
            mComments.addAll(commentInfos);
            adapter.notifyDataSetChanged();
        } else if (pageNum == 1) {
            // No comments: the count is 0 and reported, so no earlier document's total stays shown.
            commentNum = 0;
            setCommentNum();
            requestCommentsEmpty();
            mComments.clear();
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page is reported with size 0 and the rows stay as they are.
            hasMoreData(0, pageNum);
        }
    }

    @Override
    public void onError(int pageNum) {
        // A page 1 failure shows the error view, whose retry reloads page 1; a later page failure
        // is reported with size 0.
        if (pageNum == 1) {
            requestNetError();
        } else {
            hasMoreData(0, pageNum);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets the reply count on the first row whose _id equals commentId and refreshes; rows with an
     * empty id are skipped and no match changes nothing.
     */
    public void updateCommentList(int size,String commentId){
        for(int position=0;position<mComments.size();position++){
            String itemId=mComments.get(position).get_id();
            if(!TextUtils.isEmpty(itemId)&&itemId.equals(commentId)){
                mComments.get(position).setSubordinateQualifiedNum(size);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Implemented by the owner to open a comment's second level and to receive the updated total.
     */
    public interface CallBack {
        void showSecondLayout(CommentInfo commentInfo);
        void updateNumStatus(int size);
    }
}
