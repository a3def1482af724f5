/*
 * Asks the server for the newest release and compares its versionCode with the installed one. A
 * newer code opens a dialog whose left button starts the apk download; otherwise, when showLatest
 * is set, a toast says this is already the newest version. Nothing is shown when the request
 * fails.
 */
package com.evterio.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.utils.update.DownloadApk;

/**
 * 版本更新检测：服务器上的版本号大于本机时提示下载新版本
 */
public class onAirUpdateVersion {
    private final Activity activity;

    public onAirUpdateVersion(Activity activity) {
        this.activity = activity;
    }

    /** showLatest: also tell the user when this version is already the newest. */
    public void CheckUpdateVersion(boolean showLatest) {
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/queryVersion" + OnAirConsts.faBuAppCode() + "&platform=android";
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, url, null, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                // A response counts only when code is 0 and data is present; code 0 with
                // versionCode 12 against an installed 11 shows the dialog, while a null result or
                // a nonzero code leads to the toast branch.
                JSONObject version = result == null || result.getIntValue("code") != 0 ? null : result.getJSONObject("data");
                if (version != null && version.getIntValue("versionCode") > currentVersionCode()) {
                    showUpdateDialog(version);
                } else if (showLatest) {
                    ToastUtils.show("已是最新版本");
                }
            }

            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }

    private void showUpdateDialog(JSONObject version) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage("发现新版本 " + version.getString("versionName") + "\n" + version.getString("content"));
        dialog.setLeftButtonText("立即更新");
        dialog.setRightButtonText("以后再说");
        dialog.setLeftButtonClickListener(v -> {
            dialog.dismiss();
            DownloadApk.downloadApk(activity, version.getString("downloadUrl"), version.getString("versionName"));
        });
        dialog.show();
    }

    private int currentVersionCode() {
        try {
            // versionCode is the integer build number compared above; a failed lookup gives 0, so
            // any positive server code would offer an update.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
