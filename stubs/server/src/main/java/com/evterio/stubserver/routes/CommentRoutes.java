// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.Request;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Comments (store key comment_list): each has sid (its document) and parentId (the document's id for a
 * first-level comment, else the first-level comment's commentId). Reports go to comment_reports.
 */
public class CommentRoutes {
    public static void register(StubServer s) {
        // first-level comments (commentId = docId) or a comment's replies, newest first, after the ctime cursor
        s.on("/api/comment/v1/queryCommentTree", (req, store) -> {
            String docId = req.param("docId", "");
            String parentId = req.param("commentId", docId);
            long cursor = Long.parseLong(req.param("timeStamp", "0"));
            JSONArray all = store.array("comment_list");
            List<JSONObject> under = new ArrayList<>();
            int total = 0;
            for (int i = 0; i < all.size(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (!docId.equals(c.getString("sid"))) continue;
                if (parentId.equals(docId) || parentId.equals(c.getString("parentId"))) total++;
                if (parentId.equals(c.getString("parentId")) && (cursor == 0 || time(c) < cursor)) under.add(c);
            }
            under.sort((a, b) -> Long.compare(time(b), time(a)));
            String host = "http://" + req.header("Host") + "/";
            JSONArray list = new JSONArray();
            for (JSONObject c : StubServer.page(under, 1, req.intParam("pageSize", 10))) {
                JSONObject out = (JSONObject) c.clone();
                out.put("ctime_Long", time(c));
                out.put("subordinateQualifiedNum", replies(all, c.getString("commentId")));
                out.put("doCommentPortrait", host + c.getString("doCommentPortrait"));
                JSONArray images = new JSONArray();
                for (Object image : c.containsKey("images") ? c.getJSONArray("images") : new JSONArray()) {
                    images.add(host + image);
                }
                out.put("images", images);
                list.add(out);
            }
            JSONObject data = new JSONObject(true);
            data.put("total", total);
            data.put("list", list);
            return data;
        });
        // removes the comment with its replies; the parent's reply count drops with it
        s.on("/api/comment/v1/deleteComment", (req, store) -> {
            String commentId = req.param("commentId", "");
            if (!store.array("comment_list").removeIf(o -> commentId.equals(((JSONObject) o).getString("commentId"))
                    && req.param("sid", "").equals(((JSONObject) o).getString("sid")))) {
                throw new StubError(1, "no such comment");
            }
            store.array("comment_list").removeIf(o -> commentId.equals(((JSONObject) o).getString("parentId")));
            return null;
        });
        s.on("/api/report/v1/addReport", (req, store) -> {
            JSONObject report = new JSONObject(true);
            for (String key : new String[]{"companyId", "targetId", "type", "reason", "userId"}) {
                report.put(key, req.param(key));
            }
            store.array("comment_reports").add(report);
            return null;
        });
    }

    private static int replies(JSONArray all, String commentId) {
        int n = 0;
        for (int i = 0; i < all.size(); i++) {
            if (commentId.equals(all.getJSONObject(i).getString("parentId"))) n++;
        }
        return n;
    }

    private static long time(JSONObject c) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(c.getString("ctime")).getTime();
        } catch (ParseException e) {
            throw new StubError(500, "bad ctime " + c.getString("ctime"));
        }
    }
}
