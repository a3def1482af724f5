package com.evterio.comment_layout;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the comments under one parent from the comment server, newest first: a document's first-level
 * comments when the parent id is the docId, else a comment's replies. Page 1 starts from the newest;
 * later pages continue after the cursor (last loaded ctime_Long and commentId).
 */
public class CommentTreeApi {
    private static final int PAGE_SIZE = 10;
    private String docId;
    private String commentId;
    private String lastCommentId = "";
    private String commentTimeStamp = "";
    private CommentListener listener;

    /** hot: callers ask for the plain newest-first list (false). */
    public CommentTreeApi(String docId, boolean hot) {
        this.docId = docId;
        this.commentId = docId;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /** commentId: the parent, docId itself for first-level comments. */
    public void setId(String docId, String commentId) {
        this.docId = docId;
        this.commentId = commentId;
    }

    public void setCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public void setCommentTimeStamp(String commentTimeStamp) {
        this.commentTimeStamp = commentTimeStamp;
    }

    public void queryCommentList(int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("docId", docId);
        params.put("commentId", commentId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("lastCommentId", pageNo == 1 ? "" : lastCommentId);
        params.put("timeStamp", pageNo == 1 ? "" : commentTimeStamp);
        String url = OnAirConsts.COMMENT_HOST + "api/comment/v1/queryCommentTree" + OnAirConsts.faBuAppCode();
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, url, params, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                if (listener == null) {
                    return;
                }
                JSONObject data = result.getJSONObject("data");
                if (result.getIntValue("code") != 0 || data == null) {
                    listener.onError(pageNo);
                    return;
                }
                List<CommentInfo> list = data.getJSONArray("list").toJavaList(CommentInfo.class);
                listener.onSuccess(pageNo, list, data.getIntValue("total"));
            }

            @Override
            public void onResponseError(Throwable e) {
                if (listener != null) {
                    listener.onError(pageNo);
                }
            }
        });
    }

    public interface CommentListener {
        /** total: all comments under the parent on the server. */
        void onSuccess(int pageNo, List<CommentInfo> list, int total);

        void onError(int pageNo);
    }
}
