// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver;

/** Thrown by a handler: answered with {"code":code,"message":message} (and "data" when given). */
public class StubError extends RuntimeException {
    public final int code;
    public final Object data;

    public StubError(int code, String message) {
        this(code, message, null);
    }

    public StubError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
