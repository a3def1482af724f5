/*
 * Passes page load progress to a ProgressView and answers a page's file request by opening the
 * system picker. The host activity must forward its onActivityResult calls here, or the chosen
 * file never reaches the page.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evterio.news.widget.ProgressView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页的进度显示到 ProgressView; 网页选择文件时打开系统的文件选择, 结果经 onActivityResult 交回网页.
 */
public class OpenFileWebChromeClient extends WebChromeClient {

    /**
     * Checked in onActivityResult so that results for any other request code are ignored.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x1001;

    private final Activity activity;
    private final ProgressView progressView;
    private ValueCallback<Uri[]> filePathCallback;

    public OpenFileWebChromeClient(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        progressView.setProgress(newProgress);
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A request that is still pending is answered with null first, so the page is not left
        // waiting when a new chooser replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER);
        // Returning true tells the WebView that this client handles the request and will call the
        // callback.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        // A cancelled picker or an empty result gives null, which the page receives as no file
        // chosen.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so that a later result with this request code is ignored.
        filePathCallback = null;
    }
}
