package com.evterio.base.arouter;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Starts the activity registered under a route path, with the bundle as its extras.
 */
public class Router {

    public static void startActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }
}
