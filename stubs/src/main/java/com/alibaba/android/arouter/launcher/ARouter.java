// Stand-in for com.alibaba.android.arouter.launcher.ARouter (arouter-api): the served one finds routes only in an APK's dex files or through its Gradle plugin, so it resolves nothing here; this one reads the table RouteProcessor generates.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private static Map<String, String> routes;

    public static void init(Application application) {
        appContext = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static Context getContext() {
        return appContext;
    }

    /** The class whose @Route carries the path, or null. */
    @SuppressWarnings("unchecked")
    public static synchronized String findClassName(String path) {
        if (routes == null) {
            try {
                routes = (Map<String, String>) Class.forName("com.alibaba.android.arouter.routes.RouteTable").getField("ROUTES").get(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return routes.get(path);
    }
}
