// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The user centre (stubs/data/usercenter.json): invite-code binding, collections, the circles a user
 * manages with their functions and comments, and the media numbers a user follows. Lists are paged by
 * pageNo and pageSize; the user is the userId the app sends.
 */
public class UserCenterRoutes {
    private static final String API = "/api/xy/usercenter/v1/";

    public static void register(StubServer s) {
        s.on(API + "queryFansById", (req, store) -> new JSONObject().fluentPut("inviteCode",
                store.object("uc_bindings").getString(req.param("userId", ""))));
        s.on(API + "bindInviteCode", (req, store) -> {
            String userId = req.param("userId", "");
            String code = req.param("inviteCode", "");
            JSONObject bindings = store.object("uc_bindings");
            String refusal = userId.isEmpty() ? "请先登录"
                    : bindings.containsKey(userId) ? "已绑定过邀请码"
                    : !store.array("uc_invite_codes").contains(code) ? "邀请码不存在"
                    : bindings.containsValue(code) ? "邀请码已被使用" : null;
            if (refusal != null) throw new StubError(1, refusal, new JSONObject().fluentPut("message", refusal));
            bindings.put(userId, code);
            return new JSONObject().fluentPut("message", "绑定成功");
        });
        s.on(API + "queryCollectionList", (req, store) -> req.page(filter(store.array("uc_collections"),
                o -> o.getString("userId").equals(req.param("userId")) && o.getString("type").equals(req.param("type")))));
        s.on(API + "queryManageCircles", (req, store) -> req.page(filter(store.array("uc_circles"),
                c -> c.getJSONArray("managers").contains(req.param("userId")))));
        s.on(API + "queryCircleFunctions", (req, store) -> {
            List<JSONObject> circle = filter(store.array("uc_circles"), c -> c.getString("circleId").equals(req.param("circleId")));
            return circle.isEmpty() ? circle : req.page(circle.get(0).getJSONArray("functions"));
        });
        s.on(API + "queryCircleComments", (req, store) -> req.page(filter(store.array("uc_circle_comments"),
                c -> c.getString("circleId").equals(req.param("circleId")) && c.getString("state").equals(req.param("state")))));
        s.on(API + "deleteCircleComment", (req, store) -> {
            List<JSONObject> circle = filter(store.array("uc_circles"), c -> c.getString("circleId").equals(req.param("circleId")));
            if (circle.isEmpty() || !circle.get(0).getJSONArray("managers").contains(req.param("userId"))) {
                throw new StubError(1, "没有管理权限");
            }
            if (!store.array("uc_circle_comments").removeIf(o -> ((JSONObject) o).getString("circleId").equals(req.param("circleId"))
                    && ((JSONObject) o).getString("commentId").equals(req.param("commentId")))) {
                throw new StubError(1, "评论不存在");
            }
            return null;
        });
        s.on(API + "queryFocusList", (req, store) -> {
            JSONArray ids = store.object("uc_focus").getJSONArray(req.param("userId", ""));
            List<JSONObject> media = filter(store.array("uc_medianums"), m -> ids != null && ids.contains(m.getString("mediaId")));
            media.sort(Comparator.comparingInt(m -> ids.indexOf(m.getString("mediaId"))));
            return req.page(media);
        });
    }

    private static List<JSONObject> filter(List<Object> list, Predicate<JSONObject> keep) {
        return list.stream().map(o -> (JSONObject) o).filter(keep).collect(Collectors.toList());
    }
}
