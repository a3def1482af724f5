/*
 * Keeps the ids of read articles in an in-memory set mirrored to the scan_history preferences
 * under "ids". init loads the stored ids and must run before addScan can save anything; until
 * then, additions stay in memory only and are lost at exit.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evterio.base.RippleApi;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the articles the user has read, kept across starts so that read titles stay grey.
 */
public class ScanUtils {
    private static final ScanUtils INSTANCE = new ScanUtils();
    private final Set<String> scanned = new HashSet<>();
    private SharedPreferences sp;

    public static ScanUtils getInstance() {
        return INSTANCE;
    }

    public void init() {
        sp = RippleApi.getInstance().getContext().getSharedPreferences("scan_history", Context.MODE_PRIVATE);
        scanned.clear();
        scanned.addAll(sp.getStringSet("ids", new HashSet<>()));
    }

    public boolean isScan(String docId) {
        return docId != null && scanned.contains(docId);
    }

    public void addScan(String docId) {
        // add returns false for an id that is already present, so a duplicate causes no write;
        // each save stores a fresh copy of the whole set.
        if (docId != null && scanned.add(docId) && sp != null) {
            sp.edit().putStringSet("ids", new HashSet<>(scanned)).apply();
        }
    }
}
