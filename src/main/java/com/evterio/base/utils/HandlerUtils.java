/*
 * Posts and cancels runnables on one shared main-looper Handler; cancelling needs the same
 * Runnable instance that was posted, and it removes every pending post of that instance.
 */
package com.evterio.base.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work later on the main thread. */
public class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void clearRunnable(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
