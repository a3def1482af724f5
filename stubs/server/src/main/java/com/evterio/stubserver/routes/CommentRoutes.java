// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments (store key comment_list): each has sid (its document) and parentId (the document's id for a
 * first-level comment, else the first-level comment's commentId). Reports go to comment_reports.
 */
public class CommentRoutes {
    public static void register(StubServer s) {
        // first-level comments (commentId = docId) or a comment's replies, newest first, before the ctime cursor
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
            JSONArray list = new JSONArray();
            for (JSONObject c : under.subList(0, Math.min(under.size(), req.intParam("pageSize", 10)))) {
                JSONObject out = (JSONObject) c.clone();
                out.put("ctime_Long", time(c));
                out.put("subordinateQualifiedNum", all.stream().filter(o -> c.get("commentId").equals(((JSONObject) o).get("parentId"))).count());
                list.add(out);
            }
            JSONObject data = new JSONObject(true);
            data.put("total", total);
            data.put("list", list);
            return data;
        });
        // removes the comment with its replies, so the parent's reply count drops with it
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

    private static long time(JSONObject c) {
        return Timestamp.valueOf(c.getString("ctime")).getTime();
    }
}
