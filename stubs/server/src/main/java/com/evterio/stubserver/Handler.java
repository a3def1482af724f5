// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver;

/** Answers one URL path; the result becomes the envelope's "data" (omitted when null). */
public interface Handler {
    Object handle(Request req, Store store);
}
