// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver;

/** Thrown by a handler: answered as HTTP 200 with the envelope {"code":code,"message":message}. */
public class StubError extends RuntimeException {
    public final int code;

    public StubError(int code, String message) {
        super(message);
        this.code = code;
    }
}
