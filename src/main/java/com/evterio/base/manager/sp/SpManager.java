/*
 * Wraps one private SharedPreferences file named lingchuan_sp; init must run before any get or
 * set, because every accessor goes through sp, which stays null until then.
 */
package com.evterio.base.manager.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. set() writes in the background (apply), setCommit() at once (commit).
 */
public class SpManager {
    private static final SpManager INSTANCE = new SpManager();
    private SharedPreferences sp;

    public static SpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("lingchuan_sp", Context.MODE_PRIVATE);
    }

    public int get(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean get(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public String get(String key, String def) {
        return sp.getString(key, def);
    }

    public void set(String key, String value) {
        // apply updates the in-memory values at once, so a get right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void setCommit(String key, String value) {
        // commit blocks the calling thread until the value is written and returns a success flag
        // that is dropped here.
        sp.edit().putString(key, value).commit();
    }

    public void setCommit(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }
}
