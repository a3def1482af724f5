// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.Request;
import com.evterio.stubserver.Store;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;
import java.util.ArrayList;
import java.util.List;

/**
 * Circles: a circle's posts, the user's state in it (joined, may post, mute status, company id, members),
 * join and leave (kept in circle_members), and all masters. A user is the userId the app sends; none = not joined.
 */
public class CircleRoutes {
    public static void register(StubServer s) {
        s.on("/api/circle/v1/queryDynamics", (req, store) -> {
            String circleId = circle(req, store).getString("circleId");
            return StubServer.page(withHeads(req, store.array("circle_dynamics"), circleId),
                    req.intParam("pageNo", 1), req.intParam("pageSize", 10));
        });
        s.on("/api/circle/v1/queryCircleUser", CircleRoutes::state);
        s.on("/api/circle/v1/joinCircle", (req, store) -> {
            JSONObject circle = circle(req, store);
            String userId = req.param("userId", "");
            if (userId.isEmpty()) throw new StubError(2, "请先登录");
            if (member(store, circle.getString("circleId"), userId) == null) {
                JSONObject m = new JSONObject(true);
                m.put("circleId", circle.getString("circleId"));
                m.put("userId", userId);
                m.put("nickName", req.param("nickName", userId));
                m.put("headUrl", req.param("headUrl", ""));
                m.put("status", 1);
                store.array("circle_members").add(m);
            }
            return state(req, store);
        });
        s.on("/api/circle/v1/exitCircle", (req, store) -> {
            store.array("circle_members").remove(member(store, circle(req, store).getString("circleId"), req.param("userId", "")));
            return state(req, store);
        });
        s.on("/api/circle/v1/queryMasters", (req, store) -> StubServer.page(withHeads(req, store.array("circle_masters"), null),
                req.intParam("pageNo", 1), req.intParam("pageSize", 20)));
    }

    private static JSONObject state(Request req, Store store) {
        JSONObject circle = circle(req, store);
        String circleId = circle.getString("circleId");
        JSONObject me = member(store, circleId, req.param("userId", ""));
        JSONObject state = new JSONObject(true);
        state.put("joined", me != null);
        state.put("canPost", me != null);
        state.put("status", me == null ? 1 : me.getIntValue("status"));
        state.put("companyId", circle.getString("companyId"));
        state.put("members", withHeads(req, store.array("circle_members"), circleId));
        return state;
    }

    private static JSONObject circle(Request req, Store store) {
        for (Object o : store.array("circle_circles")) {
            if (((JSONObject) o).getString("circleId").equals(req.param("circleId"))) return (JSONObject) o;
        }
        throw new StubError(1, "圈子不存在");
    }

    private static JSONObject member(Store store, String circleId, String userId) {
        for (Object o : store.array("circle_members")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("circleId").equals(circleId) && m.getString("userId").equals(userId)) return m;
        }
        return null;
    }

    /** Copies of the items of the circle (all when circleId is null), heads under static/ made full URLs. */
    private static List<JSONObject> withHeads(Request req, JSONArray items, String circleId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : items) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            if (circleId != null && !circleId.equals(item.getString("circleId"))) continue;
            String head = item.getString("headUrl");
            if (head != null && head.startsWith("static/")) item.put("headUrl", "http://" + req.header("Host") + "/" + head);
            out.add(item);
        }
        return out;
    }
}
