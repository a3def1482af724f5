// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;

/**
 * The news channel lists (store keys news_*): a page's modules, each module's data by page, an article's
 * content for its detail page, and the likes of a document.
 */
public class NewsRoutes {
    public static void register(StubServer s) {
        s.on("/api/xy/toc/v1/queryModules", (req, store) -> {
            JSONArray modules = new JSONArray();
            for (Object o : store.array("news_modules")) {
                if (((JSONObject) o).getString("pageId").equals(req.param("pageId"))) modules.add(o);
            }
            return modules;
        });
        s.on("/api/xy/toc/v2/queryDatas", (req, store) -> {
            JSONObject datas = new JSONObject(true);
            for (String id : req.param("moduleIds", "").split(",")) {
                JSONArray all = store.object("news_datas").getJSONArray(id);
                datas.put(id, req.page(all == null ? new JSONArray() : all));
            }
            return datas;
        });
        s.on("/api/xy/content/v1/queryContentByDocId", (req, store) -> {
            for (Object list : store.object("news_datas").values()) {
                for (Object o : (JSONArray) list) {
                    JSONObject doc = ((JSONObject) o).getJSONObject("articleModel");
                    if (doc != null && doc.containsKey("content") && req.param("docId", "").equals(doc.getString("docid"))) return doc;
                }
            }
            throw new StubError(1, "文章不存在");
        });
        s.on("/api/interact/v1/checkSupport", (req, store) -> {
            JSONArray users = store.object("news_supports").getJSONArray(req.param("docId", ""));
            JSONObject status = new JSONObject(true);
            status.put("isSupport", users != null && users.contains(req.param("userId")));
            status.put("supportCount", users == null ? 0 : users.size());
            return status;
        });
    }
}
