// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The server's in-memory data: the merged top-level keys of stubs/data/*.json. Handlers run while holding
 * this store's lock, so inside a handler the data may be read and changed freely; changes stay in memory.
 * Code outside a handler (tests) uses the synchronized methods or synchronized (store) { ... }.
 */
public class Store {
    private final JSONObject data = new JSONObject(true);

    /** The whole store; hold the lock (synchronized (store)) while using it outside a handler. */
    public JSONObject data() {
        return data;
    }

    public synchronized Object get(String key) {
        return data.get(key);
    }

    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    /** The array under key, created empty when missing. */
    public synchronized JSONArray array(String key) {
        JSONArray a = data.getJSONArray(key);
        if (a == null) data.put(key, a = new JSONArray());
        return a;
    }

    /** The object under key, created empty when missing. */
    public synchronized JSONObject object(String key) {
        JSONObject o = data.getJSONObject(key);
        if (o == null) data.put(key, o = new JSONObject(true));
        return o;
    }

    synchronized void merge(JSONObject more) {
        data.putAll(more);
    }
}
