/*
 * Posts the caller's JSON to the comment server's deleteComment URL and turns the answer into one
 * boolean.
 */
package com.evterio.base.service;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;

/** Sends comment actions to the comment server; success is an answer with code 0. */
public class CommentImpl implements IComment {

    @Override
    public void deleteComment(String json, DeleteCallback callback) {
        String url = OnAirConsts.COMMENT_HOST + "api/comment/v1/deleteComment" + OnAirConsts.faBuAppCode();
        DefaultHttpManager.getInstance().postJson(url, json, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                // False for a null answer or any nonzero code; HTTP errors, non-200 statuses and
                // unparsable bodies also end as false through onResponseError.
                callback.onResult(result != null && result.getIntValue("code") == 0);
            }

            @Override
            public void onResponseError(Throwable e) {
                callback.onResult(false);
            }
        });
    }
}
