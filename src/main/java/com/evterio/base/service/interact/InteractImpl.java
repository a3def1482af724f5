/*
 * Sends a GET with docId and userId to the content server's checkSupport URL and maps the answer
 * to supportStatus or failed on the given callback.
 */
package com.evterio.base.service.interact;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

import java.util.HashMap;
import java.util.Map;

/**
 * IInteract on the content server: checkSupport reads {isSupport, supportCount} for the document and user.
 */
public class InteractImpl implements IInteract {

    @Override
    public void checkSupport(String docId, SupportCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("docId", docId);
        // With userId already present, DefaultHttpManager adds no second one, even when nobody is
        // signed in.
        params.put("userId", IService.getService(IUserData.class).getUserId());
        String url = OnAirConsts.COMMENT_HOST + "api/interact/v1/checkSupport" + OnAirConsts.faBuAppCode();
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, url, params, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                JSONObject data = result.getJSONObject("data");
                // Both code 0 and a data object are required; for example
                // {code:0,data:{isSupport:true,supportCount:3}} gives supportStatus(true, 3),
                // while code 0 without data gives failed(false).
                if (result.getIntValue("code") == 0 && data != null) {
                    callback.supportStatus(data.getBooleanValue("isSupport"), data.getIntValue("supportCount"));
                } else {
                    callback.failed(false);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                // Network, status and parse errors also report failed(false), so callers cannot
                // tell them from a server refusal.
                callback.failed(false);
            }
        });
    }
}
