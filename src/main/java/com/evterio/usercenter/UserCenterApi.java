/*
 * Static helpers build user-centre addresses, the current user's id and parameter maps. An
 * instance fetches one page of a list and parses its data array into the class given to the
 * constructor. Each answer goes to the single listener with its page number, and callers match
 * results to pages by that number.
 */
package com.evterio.usercenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心接口: the addresses, the signed-in user's id, and the paged lists, whose answer's "data"
 * array is read as T. The listener gets null when the call failed.
 */
public class UserCenterApi<T> {

    public interface Listener<T> {
        void onResult(int pageNo, List<T> list);
    }

    /**
     * Sent as pageSize with every list query.
     */
    private static final int PAGE_SIZE = 10;

    private final Class<T> itemClass;
    /**
     * Must be set before queryList, because both callback paths call it without a null check.
     */
    private Listener<T> listener;

    public UserCenterApi(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    public static String url(String path) {
        // The given path sits between the fixed user-centre prefix and the app code, with no
        // separator added.
        return OnAirConsts.publicUrl() + "api/xy/usercenter/v1/" + path + OnAirConsts.faBuAppCode();
    }

    public static String userId() {
        return IService.getService(IUserData.class).getUserId();
    }

    /** Parameters as name, value pairs. */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        // Reads the arguments two at a time. A trailing name without a value is dropped, so
        // params("a", "1", "b") gives only a=1. A repeated name keeps its last value.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public void queryList(String path, int pageNo, Map<String, String> params) {
        // Writes into the caller's map, so the map must be mutable, and reusing it overwrites
        // these two keys.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        DefaultHttpManager.getInstance().callForStringData(DefaultHttpManager.GET, url(path), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // The answer is parsed from text. A null parse or a missing data array is passed
                // on as null, just like a failure.
                JSONObject json = JSON.parseObject(result);
                JSONArray data = json == null ? null : json.getJSONArray("data");
                listener.onResult(pageNo, data == null ? null : data.toJavaList(itemClass));
            }

            @Override
            public void onResponseError(Throwable e) {
                // Failures also carry the page number, so the listener can tell which page failed.
                listener.onResult(pageNo, null);
            }
        });
    }
}
