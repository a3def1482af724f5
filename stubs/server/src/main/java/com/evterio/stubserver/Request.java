// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: method, path and the parameters of the query string, a form body and a JSON object body alike. */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private JSONObject json = new JSONObject(true);

    Request(String method, String path, String query, String contentType, String body) {
        this.method = method;
        this.path = path;
        addForm(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        String trimmed = body == null ? "" : body.trim();
        if (type.contains("json") || trimmed.startsWith("{")) {
            if (trimmed.startsWith("{")) {
                json = JSON.parseObject(trimmed, com.alibaba.fastjson.parser.Feature.OrderedField);
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    if (e.getValue() != null) params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        } else {
            addForm(trimmed);
        }
    }

    void header(String name, String value) {
        headers.put(name.toLowerCase(), value);
    }

    /** A request header (name in any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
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
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON object body, or an empty object. */
    public JSONObject json() {
        return json;
    }

    private void addForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
