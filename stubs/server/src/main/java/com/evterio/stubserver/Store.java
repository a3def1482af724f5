// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server's in-memory data: the merged top-level keys of dataDir/*.json. Handlers run holding this store's
 * lock; code outside a handler (tests) uses these synchronized methods or synchronized (store) { ... }.
 */
public class Store {
    private final JSONObject data = new JSONObject(true);

    Store(File dataDir) {
        for (File f : dataDir.listFiles((d, name) -> name.endsWith(".json"))) {
            try {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public synchronized Object get(String key) {
        return data.get(key);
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
}
