package com.evterio.base.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the screens of other modules by their route path.
 */
public class Router {
    public static final String WEB_VIEW = "/news/WebViewActivity";
    public static final String NEW_TIMES_HOME = "/newtimes_center/NewTimesHomeActivity";
    public static final String UGC_COMMON = "/ugc/UgcCommonActivity";
    public static final String LOGIN = "/base/LoginActivity";

    /** Bundle: WEB_URL, WEB_TITLE (and TYPE from the splash). needLogin is not used by the web page. */
    public static void launchWebViewActivity(Context context, Bundle bundle, boolean needLogin) {
        ARouter.getInstance().build(WEB_VIEW).with(bundle).navigation(context);
    }

    /** An action page is the web page screen opened with its WEB_URL and WEB_TITLE. */
    public static void launchActionWebViewActivity(Context context, Bundle bundle) {
        launchWebViewActivity(context, bundle, false);
    }

    public static void launchNewTimesHomeActivity(Context context, Bundle bundle) {
        ARouter.getInstance().build(NEW_TIMES_HOME).with(bundle).navigation(context);
    }

    public static void launchUgcCreateActivity(Context context, Bundle bundle) {
        ARouter.getInstance().build(UGC_COMMON).with(bundle).navigation(context);
    }

    public static void launchLoginActivity(Context context) {
        ARouter.getInstance().build(LOGIN).navigation(context);
    }
}
