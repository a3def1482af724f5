package com.evterio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Idles the main looper while network answers arrive on background threads. */
public final class Await {
    private Await() {
    }

    /** Idles until cond holds; fails after 5 s. */
    public static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 5 s");
            sleep();
        }
    }

    /** Idles the main looper for about 300 ms of real time. */
    public static void idle() {
        long end = System.currentTimeMillis() + 300;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
