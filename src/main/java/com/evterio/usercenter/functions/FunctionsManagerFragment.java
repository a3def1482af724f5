/*
 * Lists the management functions of one circle. The circle id is stored in the arguments by
 * newInstance and read back in getDataFromBundle, and requestData then sends it to
 * queryCircleFunctions. Rows show only the function name. Tapping a row whose type is "comment"
 * opens that circle's comment management; other types do nothing.
 */
package com.evterio.usercenter.functions;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.usercenter.UserCenterApi;
import com.evterio.usercenter.UserCenterListFragment;
import com.evterio.usercenter.functions.subpage.comment.CommentsManagerActivity;

/**
 * 圈子的管理功能; the comment function ("comment") opens 评论管理.
 */
public class FunctionsManagerFragment extends UserCenterListFragment<FunctionsManagerFragment.Function> {

    public static class Function {
        public String name;
        public String type;
    }

    private String circleId;

    public FunctionsManagerFragment() {
        super(Function.class);
    }

    /**
     * Create the fragment through this factory: getDataFromBundle calls getArguments().getString
     * directly, so a fragment built with the bare constructor has no arguments and fails there.
     */
    public static FunctionsManagerFragment newInstance(String circleId) {
        FunctionsManagerFragment fragment = new FunctionsManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        circleId = getArguments().getString("circleId");
    }

    @Override
    public void requestData(int pageNo) {
        api.queryList("queryCircleFunctions", pageNo, UserCenterApi.params("circleId", circleId));
    }

    @Override
    protected void bindRow(BaseViewHolder helper, Function item) {
        // No image and an empty subtitle, so the row carries only the function name.
        setRow(helper, null, item.name, "");
    }

    @Override
    protected void onRowClick(Function item) {
        if ("comment".equals(item.type)) {
            CommentsManagerActivity.launch(getActivity(), circleId);
        }
    }
}
