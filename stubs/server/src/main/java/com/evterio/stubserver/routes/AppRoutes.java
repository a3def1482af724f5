// Part of the stand-in for the app's content server (the real one can't be had here): the start-up endpoints
// (global config with the welcome page, bottom menus, newest version, login log), each by productId.
package com.evterio.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.Request;
import com.evterio.stubserver.StubError;
import com.evterio.stubserver.StubServer;
import com.evterio.stubserver.Store;

public class AppRoutes {
    private static final String V1 = "/api/xy/toc/v1/";

    public static void register(StubServer s) {
        s.on(V1 + "queryConfig", (req, store) -> product(req, store, "app_configs"));
        s.on(V1 + "queryMenusBaseInfoByProductId", (req, store) -> product(req, store, "app_menus"));
        s.on(V1 + "queryVersion", (req, store) -> product(req, store, "app_versions"));
        s.on(V1 + "addActionLogByLogin", (req, store) -> {
            if (req.param("userId", "").isEmpty()) throw new StubError(401, "未登录");
            JSONObject log = new JSONObject(true);
            log.putAll(req.params);
            log.put("time", System.currentTimeMillis());
            store.array("app_login_logs").add(log);
            return null;
        });
    }

    /** The product's entry under key. */
    private static Object product(Request req, Store store, String key) {
        Object entry = store.object(key).get(req.param("productId", ""));
        if (entry == null) throw new StubError(404, "产品不存在");
        return entry;
    }
}
