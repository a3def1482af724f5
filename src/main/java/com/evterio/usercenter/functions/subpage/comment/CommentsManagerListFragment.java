/*
 * Shows one paged list of a circle's comments in a single review state and lets the manager delete
 * them. newInstance stores the circle id and state, getDataFromBundle restores them, and
 * requestData sends both to queryCircleComments. Each row exposes a delete button whose clicks are
 * wired in getAdapter. delete posts the ids to deleteCircleComment and, on code 0, removes the row
 * locally and redraws the list.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.UserCenterApi;
import com.evterio.usercenter.UserCenterListFragment;

/**
 * A circle's comments in one state; the manager deletes one with its 删除.
 */
public class CommentsManagerListFragment extends UserCenterListFragment<CommentsManagerListFragment.Comment> {

    public static class Comment {
        public String commentId;
        public String userName;
        public String content;
        public String ctime;
    }

    private String circleId;
    private String state;

    public CommentsManagerListFragment() {
        super(Comment.class);
    }

    public static CommentsManagerListFragment newInstance(String circleId, String state) {
        CommentsManagerListFragment fragment = new CommentsManagerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        circleId = getArguments().getString("circleId");
        state = getArguments().getString("state");
    }

    @Override
    public void requestData(int pageNo) {
        api.queryList("queryCircleComments", pageNo, UserCenterApi.params("circleId", circleId, "state", state));
    }

    /**
     * The base call must run first because it leaves the adapter field set, which the listener
     * below uses. The position indexes the adapter's data, so the comment deleted is the one in
     * the row whose button was tapped.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        RecyclerView.Adapter result = super.getAdapter();
        adapter.setOnItemChildClickListener((a, view, position) -> delete(adapter.getData().get(position)));
        return result;
    }

    @Override
    protected void bindRow(BaseViewHolder helper, Comment item) {
        // The title joins author and content with a full-width colon, so userName "阿明" and content
        // "好" read "阿明：好". The subtitle is the comment time.
        setRow(helper, null, item.userName + "：" + item.content, item.ctime);
        // The button is shown and registered on every bind, because only views passed to
        // addOnClickListener reach the child-click listener set in getAdapter.
        helper.getView(R.id.uc_item_delete).setVisibility(View.VISIBLE);
        helper.addOnClickListener(R.id.uc_item_delete);
    }

    private void delete(Comment item) {
        DefaultHttpManager.getInstance().callForStringData(DefaultHttpManager.POST, UserCenterApi.url("deleteCircleComment"),
                UserCenterApi.params("circleId", circleId, "commentId", item.commentId, "userId", UserCenterApi.userId()),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String result) {
                        // parseObject can return null, so json is null-checked, and a null answer
                        // falls back to the 删除失败 toast. Code 0 is the only success.
                        JSONObject json = JSON.parseObject(result);
                        if (json != null && json.getIntValue("code") == 0) {
                            // The row is removed by object, not by position. If the list was
                            // reloaded while the request ran, the old object is no longer present
                            // and nothing is removed.
                            adapter.getData().remove(item);
                            adapter.notifyDataSetChanged();
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(json != null ? json.getString("message") : "删除失败");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        ToastUtils.show("删除失败");
                    }
                });
    }
}
