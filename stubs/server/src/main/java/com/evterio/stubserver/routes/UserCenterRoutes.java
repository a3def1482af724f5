// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.Request;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre (stubs/data/usercenter.json): invite-code binding, collections, the circles a user
 * manages with their functions and comments, and the media numbers a user follows. Lists are paged by
 * pageNo and pageSize; the user is the userId the app sends.
 */
public class UserCenterRoutes {
    private static final String P = "/api/xy/usercenter/v1/";

    public static void register(StubServer s) {
        s.on(P + "queryFansById", (req, store) -> {
            JSONObject data = new JSONObject();
            data.put("inviteCode", store.object("uc_bindings").getString(req.param("userId", "")));
            return data;
        });
        s.on(P + "bindInviteCode", (req, store) -> {
            String userId = req.param("userId", "");
            String code = req.param("inviteCode", "");
            JSONObject bindings = store.object("uc_bindings");
            String refusal = userId.isEmpty() ? "请先登录"
                    : bindings.containsKey(userId) ? "已绑定过邀请码"
                    : !store.array("uc_invite_codes").contains(code) ? "邀请码不存在"
                    : bindings.containsValue(code) ? "邀请码已被使用" : null;
            if (refusal != null) {
                throw new StubError(1, refusal, message(refusal));
            }
            bindings.put(userId, code);
            return message("绑定成功");
        });
        s.on(P + "queryCollectionList", (req, store) -> page(req,
                filter(filter(store.array("uc_collections"), "userId", req.param("userId", "")), "type", req.param("type", ""))));
        s.on(P + "queryManageCircles", (req, store) -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : filter(store.array("uc_circles"), null, null)) {
                if (c.getJSONArray("managers").contains(req.param("userId", ""))) {
                    mine.add(c);
                }
            }
            return page(req, mine);
        });
        s.on(P + "queryCircleFunctions", (req, store) -> {
            List<JSONObject> circle = filter(store.array("uc_circles"), "circleId", req.param("circleId", ""));
            return page(req, circle.isEmpty() ? new ArrayList<>() : filter(circle.get(0).getJSONArray("functions"), null, null));
        });
        s.on(P + "queryCircleComments", (req, store) -> page(req,
                filter(filter(store.array("uc_circle_comments"), "circleId", req.param("circleId", "")), "state", req.param("state", ""))));
        s.on(P + "deleteCircleComment", (req, store) -> {
            List<JSONObject> circle = filter(store.array("uc_circles"), "circleId", req.param("circleId", ""));
            if (circle.isEmpty() || !circle.get(0).getJSONArray("managers").contains(req.param("userId", ""))) {
                throw new StubError(1, "没有管理权限");
            }
            List<JSONObject> comment = filter(filter(store.array("uc_circle_comments"), "circleId", req.param("circleId")),
                    "commentId", req.param("commentId", ""));
            if (comment.isEmpty()) {
                throw new StubError(1, "评论不存在");
            }
            store.array("uc_circle_comments").remove(comment.get(0));
            return null;
        });
        s.on(P + "queryFocusList", (req, store) -> {
            List<JSONObject> focus = new ArrayList<>();
            JSONArray ids = store.object("uc_focus").getJSONArray(req.param("userId", ""));
            for (Object id : ids == null ? new JSONArray() : ids) {
                focus.addAll(filter(store.array("uc_medianums"), "mediaId", (String) id));
            }
            return page(req, focus);
        });
    }

    private static JSONObject message(String message) {
        JSONObject data = new JSONObject();
        data.put("message", message);
        return data;
    }

    /** The objects whose key equals value (all of them when key is null). */
    private static List<JSONObject> filter(List<?> list, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list) {
            if (key == null || String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** One page of copies, with picture paths ("static/...") made into addresses on this server. */
    private static List<JSONObject> page(Request req, List<JSONObject> all) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : StubServer.page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
            JSONObject copy = (JSONObject) o.clone();
            for (String key : new String[]{"logo", "thumbnail"}) {
                if (copy.containsKey(key)) {
                    copy.put(key, "http://" + req.header("Host") + "/" + copy.getString(key));
                }
            }
            out.add(copy);
        }
        return out;
    }
}
