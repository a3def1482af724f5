// Stand-in for com.alibaba.android.arouter.launcher.ARouter (arouter-api): the served arouter-api finds routes
// only by reading an APK's dex files or through its Gradle plugin, neither of which exists in this build, so it
// resolves no path. This one reads the path -> class table that RouteProcessor (stubs/, run by javac on
// @Route(path = ...)) generates as com.alibaba.android.arouter.routes.RouteTable.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.Collections;
import java.util.Map;

public final class ARouter {
    /** The class RouteProcessor generates; it has a static Map<String, String> ROUTES (path -> class name). */
    public static final String ROUTE_TABLE = "com.alibaba.android.arouter.routes.RouteTable";

    private static final ARouter INSTANCE = new ARouter();
    private static volatile Context appContext;
    private static volatile Map<String, String> routes;

    private ARouter() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return appContext;
    }

    /** The class name registered for the path, or null when no @Route carries it. */
    @SuppressWarnings("unchecked")
    public static String findClassName(String path) {
        if (routes == null) {
            Map<String, String> table;
            try {
                table = (Map<String, String>) Class.forName(ROUTE_TABLE).getField("ROUTES").get(null);
            } catch (ReflectiveOperationException e) {
                table = Collections.emptyMap();
            }
            routes = table;
        }
        return routes.get(path);
    }
}
