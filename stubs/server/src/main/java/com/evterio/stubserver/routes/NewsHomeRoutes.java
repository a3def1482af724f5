// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.Request;
import com.evterio.stubserver.Store;
import com.evterio.stubserver.StubServer;

import java.util.Arrays;

/**
 * The news home's channels: a menu's channels, the channels that can be subscribed and each user's
 * subscriptions (userId, else "guest"), a new-times company's channels, and the channel stay reports.
 * A channel's outerUrl without a scheme is a file of this server.
 */
public class NewsHomeRoutes {
    private static final String API = "/api/xy/toc/v1/";

    public static void register(StubServer s) {
        s.on(API + "queryPageByMenuId", (req, store) ->
                channels(req, store.object("newsHomeMenuChannels").getJSONArray(req.param("menuId", ""))));
        s.on(API + "getAllSubscribeColumn", (req, store) ->
                channels(req, store.object("newsHomeSubscribable").getJSONArray(req.param("menuId", ""))));
        s.on(API + "querySubscribeMenuColumn", (req, store) -> subscribed(req, store, subscriptions(req, store)));
        s.on(API + "subscribeMenuColumn", (req, store) -> {
            JSONArray ids = new JSONArray();
            if (!req.param("pageIds", "").isEmpty()) {
                ids.addAll(Arrays.asList(req.param("pageIds").split(",")));
            }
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
                    return channels(req, company.getJSONArray("pages"));
                }
            }
            return new JSONArray();
        });
        s.on("/api/statistic/v1/addChannelStay", (req, store) -> {
            JSONObject stay = new JSONObject(true);
            stay.putAll(req.params);
            store.array("newsHomeChannelStays").add(stay);
            return null;
        });
    }

    private static JSONArray subscriptions(Request req, Store store) {
        JSONObject user = store.object("newsHomeSubscribed").getJSONObject(req.param("userId", "guest"));
        JSONArray ids = user == null ? null : user.getJSONArray(req.param("menuId", ""));
        return ids == null ? new JSONArray() : ids;
    }

    /** The subscribable channels of the menu that ids names, in the order of ids. */
    private static JSONArray subscribed(Request req, Store store, JSONArray ids) {
        JSONArray all = store.object("newsHomeSubscribable").getJSONArray(req.param("menuId", ""));
        JSONArray picked = new JSONArray();
        for (Object id : ids) {
            for (Object o : all == null ? new JSONArray() : all) {
                if (id.equals(((JSONObject) o).getString("pageId"))) {
                    picked.add(o);
                }
            }
        }
        return channels(req, picked);
    }

    /** Copies of the channels, each outerUrl made absolute on this server's address. */
    private static JSONArray channels(Request req, JSONArray list) {
        JSONArray out = new JSONArray();
        for (Object o : list == null ? new JSONArray() : list) {
            JSONObject channel = new JSONObject(true);
            channel.putAll((JSONObject) o);
            String url = channel.getString("outerUrl");
            if (url != null && !url.contains("://")) {
                channel.put("outerUrl", "http://" + req.header("Host") + "/" + url);
            }
            out.add(channel);
        }
        return out;
    }
}
