package com.evterio.news.page.newsdetail;

import android.app.Activity;

/**
 * 网页中的 "android" 对象, 页面通过它调用APP; 持有打开页面的 Activity.
 */
public class JavaScriptBridge {

    private final Activity activity;

    public JavaScriptBridge(Activity activity) {
        this.activity = activity;
    }
}
