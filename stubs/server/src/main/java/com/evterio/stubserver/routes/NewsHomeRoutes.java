// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.Request;
import com.evterio.stubserver.Store;
import com.evterio.stubserver.StubServer;
import java.util.Arrays;

/**
 * The news home's channels: a menu's channels, the channels that can be subscribed and each user's
 * subscriptions (userId, else "guest"), a new-times company's channels, and the channel stay reports.
 */
public class NewsHomeRoutes {
    private static final String API = "/api/xy/toc/v1/";

    public static void register(StubServer s) {
        s.on(API + "queryPageByMenuId", (req, store) -> menu(req, store, "newsHomeMenuChannels"));
        s.on(API + "getAllSubscribeColumn", (req, store) -> menu(req, store, "newsHomeSubscribable"));
        s.on(API + "querySubscribeMenuColumn", (req, store) -> {
            JSONObject user = store.object("newsHomeSubscribed").getJSONObject(req.param("userId", "guest"));
            return subscribed(req, store, user == null ? null : user.getJSONArray(req.param("menuId", "")));
        });
        s.on(API + "subscribeMenuColumn", (req, store) -> {
            JSONArray ids = new JSONArray();
            if (!req.param("pageIds", "").isEmpty()) ids.addAll(Arrays.asList(req.param("pageIds").split(",")));
            JSONObject users = store.object("newsHomeSubscribed");
            users.computeIfAbsent(req.param("userId", "guest"), k -> new JSONObject());
            users.getJSONObject(req.param("userId", "guest")).put(req.param("menuId", ""), ids);
            return subscribed(req, store, ids);
        });
        s.on(API + "queryPages", (req, store) -> {
            for (Object o : store.array("newsHomeNewTimesPages")) {
                JSONObject company = (JSONObject) o;
                if (company.getString("companyId").equals(req.param("companyId"))
                        && company.getString("productId").equals(req.param("productId"))) {
                    return company.getJSONArray("pages");
                }
            }
            return new JSONArray();
        });
        s.on("/api/statistic/v1/addChannelStay", (req, store) -> {
            store.array("newsHomeChannelStays").add(JSON.toJSON(req.params));
            return null;
        });
    }

    private static JSONArray menu(Request req, Store store, String key) {
        JSONArray channels = store.object(key).getJSONArray(req.param("menuId", ""));
        return channels == null ? new JSONArray() : channels;
    }

    /** The subscribable channels of the menu that ids names, in the order of ids. */
    private static JSONArray subscribed(Request req, Store store, JSONArray ids) {
        JSONArray picked = new JSONArray();
        for (Object id : ids == null ? new JSONArray() : ids) {
            for (Object o : menu(req, store, "newsHomeSubscribable")) {
                if (id.equals(((JSONObject) o).getString("pageId"))) picked.add(o);
            }
        }
        return picked;
    }
}
