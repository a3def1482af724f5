// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.Request;
import com.evterio.stubserver.Store;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Circles: a circle's posts, the user's state in it (joined, may post, mute status, company id, members),
 * join and leave (kept in circle_members), and all masters. A user is the userId the app sends; none = not joined.
 */
public class CircleRoutes {
    public static void register(StubServer s) {
        s.on("/api/circle/v1/queryDynamics", (req, store) -> req.page(inCircle(store, "circle_dynamics", circleId(req, store))));
        s.on("/api/circle/v1/queryCircleUser", CircleRoutes::state);
        s.on("/api/circle/v1/joinCircle", (req, store) -> {
            String userId = req.param("userId", "");
            if (userId.isEmpty()) throw new StubError(2, "请先登录");
            if (member(req, store) == null) {
                JSONObject m = new JSONObject(true);
                m.put("circleId", circleId(req, store));
                m.put("userId", userId);
                m.put("nickName", req.param("nickName", userId));
                m.put("headUrl", req.param("headUrl", ""));
                m.put("status", 1);
                store.array("circle_members").add(m);
            }
            return state(req, store);
        });
        s.on("/api/circle/v1/exitCircle", (req, store) -> {
            store.array("circle_members").remove(member(req, store));
            return state(req, store);
        });
        s.on("/api/circle/v1/queryMasters", (req, store) -> req.page(store.array("circle_masters")));
    }

    private static JSONObject state(Request req, Store store) {
        JSONObject me = member(req, store);
        JSONObject state = new JSONObject(true);
        state.put("joined", me != null);
        state.put("canPost", me != null);
        state.put("status", me == null ? 1 : me.getIntValue("status"));
        state.put("companyId", circle(req, store).getString("companyId"));
        state.put("members", inCircle(store, "circle_members", circleId(req, store)));
        return state;
    }

    private static JSONObject circle(Request req, Store store) {
        return store.array("circle_circles").stream().map(o -> (JSONObject) o)
                .filter(c -> c.getString("circleId").equals(req.param("circleId"))).findFirst()
                .orElseThrow(() -> new StubError(1, "圈子不存在"));
    }

    private static String circleId(Request req, Store store) {
        return circle(req, store).getString("circleId");
    }

    private static List<JSONObject> inCircle(Store store, String key, String circleId) {
        return store.array(key).stream().map(o -> (JSONObject) o)
                .filter(o -> circleId.equals(o.getString("circleId"))).collect(Collectors.toList());
    }

    private static JSONObject member(Request req, Store store) {
        return inCircle(store, "circle_members", circleId(req, store)).stream()
                .filter(m -> m.getString("userId").equals(req.param("userId", ""))).findFirst().orElse(null);
    }
}
