/*
 * On page 1, requestData fires two independent requests: queryState for the user's standing in the
 * circle, and the posts query. Later pages fetch posts only. clickApplyCircle reuses queryState,
 * so loading, joining and leaving all end in the same parse that feeds ShowUploadCallBack. Posts
 * go to the base showPage with the adapter from getAdapter, and finish reports each page's outcome
 * to RefreshListener. circleId travels through the arguments written by newInstance and read in
 * getDataFromBundle.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.network.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A circle's posts (dynamics), paged. With the first page it loads the user's state in the circle
 * and reports it through ShowUploadCallBack; joining and leaving report the new state the same way.
 */
public class CircleDynamicsFragment extends BaseRecyclerViewFragment {
    /**
     * Sent as pageSize with every posts query.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Read from the CIRCLE_ID argument and sent with every request this fragment makes.
     */
    private String circleId;
    /**
     * When null, successful state answers are dropped, but failed ones still show a toast.
     */
    private ShowUploadCallBack showUploadCallBack;
    /**
     * Optional. finish skips reporting while it is null.
     */
    private RefreshListener refreshListener;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    /**
     * Implemented by the host page. For each successful state answer, queryState calls all four
     * methods in declaration order.
     */
    public interface ShowUploadCallBack {
        /** isShow: the user may post; status 0 means muted. */
        void showUploadBtn(boolean isShow, int status);

        /** isJoin hides the join button; isExitCircle: the user is not in the circle. */
        void setApplyStatus(boolean isJoin, boolean isExitCircle);

        /**
         * Receives the circle's members, taken from the state answer's members array.
         */
        void setHeadViewData(List<MemberModel> dataList);

        /**
         * Receives the state answer's companyId, which is null when that field is absent.
         */
        void getCompanyId(String companyId);
    }

    /** Told when a page has loaded: type 1 the first page (a refresh), 2 a further page. */
    public interface RefreshListener {
        /**
         * success is false after a network error or a non-zero code.
         */
        void onFinish(int type, boolean success);
    }

    /**
     * Stores circleId in the arguments so it comes back with the fragment. getDataFromBundle reads
     * the same CIRCLE_ID key.
     */
    public static CircleDynamicsFragment newInstance(String circleId) {
        CircleDynamicsFragment fragment = new CircleDynamicsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CIRCLE_ID", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setShowUploadCallBack(ShowUploadCallBack showUploadCallBack) {
        this.showUploadCallBack = showUploadCallBack;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void getDataFromBundle() {
        // The key must match the one newInstance writes.
        circleId = getArguments().getString("CIRCLE_ID");
    }

    /** Reloads the user's state in the circle and the first page of posts. */
    public void getUserData() {
        // Page 1 is the only page that also queries the user's state, so reloading page 1
        // refreshes both the state and the posts.
        requestData(1);
    }

    /** Joins (true) or leaves (false) the circle; signed out, it opens the sign-in first. */
    public void clickApplyCircle(boolean join) {
        IUserData user = IService.getService(IUserData.class);
        // Signed-out users are sent to sign-in and no request goes out. Nothing here resumes the
        // join or leave afterwards.
        if (!user.isLogined()) {
            Router.launchLoginActivity(getActivity());
            return;
        }
        // Join and leave both send the same four fields, so the leave request also carries the
        // name and head.
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("userId", user.getUserId());
        params.put("nickName", user.getNickName());
        params.put("headUrl", user.getUserHead());
        // The reply is parsed exactly like a state query, so the buttons reflect the server's
        // answer rather than an assumed success.
        queryState(DefaultHttpManager.POST, join ? Api.joinCircle() : Api.exitCircle(), params);
    }

    @Override
    public void requestData(int pageNo) {
        // The state request and the posts request run side by side, and their answers may arrive
        // in either order.
        if (pageNo == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("circleId", circleId);
            params.put("userId", IService.getService(IUserData.class).getUserId());
            queryState(DefaultHttpManager.GET, Api.queryCircleUser(), params);
        }
        // A separate map is built because the state request keeps its own map.
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, Api.queryDynamics(), params, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                JSONArray data = result.getJSONArray("data");
                // Rows are shown before the code is checked. A missing data array shows an empty
                // page.
                showPage(adapter, (data == null ? new JSONArray() : data).toJavaList(JSONObject.class), pageNo);
                // Success requires code 0. For example, code 1 with a data array still fills the
                // list but reports failure.
                finish(pageNo, result.getIntValue("code") == 0);
            }

            @Override
            public void onResponseError(Throwable e) {
                // Only a failed first page shows the network error view, but every failure still
                // reaches finish.
                if (pageNo == 1) {
                    requestNetError();
                }
                finish(pageNo, false);
            }
        });
    }

    private void finish(int pageNo, boolean success) {
        if (refreshListener != null) {
            // Page numbers collapse into two kinds: page 1 reports 1, and pages 2, 3 and so on
            // report 2.
            refreshListener.onFinish(pageNo == 1 ? 1 : 2, success);
        }
    }

    /** Asks for the user's state in the circle and reports it. */
    private void queryState(int method, String url, Map<String, String> params) {
        DefaultHttpManager.getInstance().callForJsonData(method, url, params, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                JSONObject state = result.getJSONObject("data");
                // A non-zero code or a missing data object shows the server's message instead. For
                // example, code 0 with no data still shows a toast.
                if (result.getIntValue("code") != 0 || state == null) {
                    ToastUtils.show(result.getString("message"));
                } else if (showUploadCallBack != null) {
                    // canPost and status decide the post button. Absent fields read as false and
                    // 0, which hides it and counts as muted.
                    showUploadCallBack.showUploadBtn(state.getBooleanValue("canPost"), state.getIntValue("status"));
                    // This call never hides the join button, because isJoin is false. joined being
                    // false marks the user as outside the circle.
                    showUploadCallBack.setApplyStatus(false, !state.getBooleanValue("joined"));
                    showUploadCallBack.setHeadViewData(state.getJSONArray("members").toJavaList(MemberModel.class));
                    showUploadCallBack.getCompanyId(state.getString("companyId"));
                }
            }

            // Network failures of state requests are ignored. No toast is shown and no callback is
            // made, so the buttons keep their last state.
            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.sm_item_dynamic_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // Each post row reads nickName, createTime (shown relative to now), content and
                // headUrl straight from the post's JSON.
                helper.setText(R.id.tv_name, item.getString("nickName"))
                        .setText(R.id.tv_time, RelativeDateFormat.format(item.getString("createTime")))
                        .setText(R.id.tv_content, item.getString("content"));
                ImageBinder.bindCircleImage(helper.getView(R.id.iv_head), item.getString("headUrl"), R.drawable.tx);
            }
        };
        return adapter;
    }
}
