// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: the parameters of the query string, a form body and a JSON object body alike. */
public class Request {
    public final Map<String, String> params = new LinkedHashMap<>();

    Request(HttpExchange ex) throws IOException {
        addForm(ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JSON.parseObject(body).forEach((k, v) -> {
                if (v != null) params.put(k, String.valueOf(v));
            });
        } else {
            addForm(body);
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or def when it is missing or empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        return Integer.parseInt(param(name, String.valueOf(def)));
    }

    /** Page pageNo (from 1) of pageSize (default 10) items; empty past the end. */
    public <T> List<T> page(List<T> all) {
        int size = intParam("pageSize", 10);
        int from = (intParam("pageNo", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private void addForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
