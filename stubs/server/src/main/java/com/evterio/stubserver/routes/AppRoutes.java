// Part of the stand-in for the app's content server (the real one can't be had here).
package com.evterio.stubserver.routes;

import com.evterio.stubserver.StubServer;

public class AppRoutes {
    public static void register(StubServer s) {
    }
}
