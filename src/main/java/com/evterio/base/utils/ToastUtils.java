/*
 * Shows a short toast through the context from RippleApi, so callers need no activity.
 */
package com.evterio.base.utils;

import android.widget.Toast;

import com.evterio.base.RippleApi;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(RippleApi.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
