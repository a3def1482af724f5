/*
 * Shows any web page in an X5 WebView, passes the current user to the page inside the user agent,
 * and answers back events from its activity. newInstance stores the URL in the arguments;
 * onCreateView reads it, builds the view and registers with EventBus. initView adds a progress
 * bar, sets up the settings, saves the base user agent before refreshCache appends user data to
 * it, and installs the JavaScript bridge and a client that opens "_blank" links in this same view,
 * then loads the URL. onResume rebuilds the user agent so that a login change applies to later
 * requests.
 */
package com.evterio.news.page.htmlcontent;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.page.newsdetail.JavaScriptBridge;
import com.evterio.news.widget.ProgressView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 这个Fragment打开的就是真正的WebView了.
 * 任何H5页面在APP中的显示都可以.此类显示
 */
public class WebViewFragment extends BasePageFragment {

    /**
     * Key under which newInstance stores the URL and onCreateView reads it back.
     */
    private static final String LOADURL = "load_url";
    private String url;

    private ProgressView progressView;
    private WebView x5WebView;
    private OpenFileWebChromeClient mOpenFileWebChromeClient;

    /**
     * The listener is called after every page finish, including pages reached by later navigation;
     * it may stay null.
     */
    public void setListener(OnLoadFinishListener listener) {
        this.listener = listener;
    }

    private OnLoadFinishListener listener;

    public interface OnLoadFinishListener {
        void onFinish();
    }

    public static WebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(LOADURL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_webview_layout, container, false);
        url = getArguments().getString(LOADURL);
        initView(view);
        // Unregistering first keeps a second onCreateView from registering twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        x5WebView = view.findViewById(R.id.x5WebView);
        progressView = new ProgressView(view.getContext());
        // A full-width bar 4 dp high, laid over the page as a child of the WebView and starting at
        // 10 of its progress.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dp2px(view.getContext(), 4.0F));
        progressView.setLayoutParams(layoutParams);
        progressView.setColor(getActivity().getResources().getColor(R.color.blue));
        progressView.setProgress(10);
        x5WebView.addView(progressView);
        // The chrome client gets the progress bar, and onActivityResult below hands it the results
        // of activities it starts.
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(getActivity(), progressView);
        x5WebView.setWebChromeClient(mOpenFileWebChromeClient);

        WebSettings webSettings = x5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置DomStorage
        webSettings.setDomStorageEnabled(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置使用内置的缩放策略
        webSettings.setBuiltInZoomControls(true);
        //设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this fits the whole page to the screen width on load.
        webSettings.setLoadWithOverviewMode(true);
        //只在可调试的构建里开启WebView调试
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //设置user-agent
        oldUserAgent = webSettings.getUserAgentString();
        refreshCache();
        // Page scripts reach the bridge as window.android.
        x5WebView.addJavascriptInterface(new JavaScriptBridge(getActivity()), "android");
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("newtab:")) {
                    String loadUrl = url.replace("newtab:", "");
                    webView.loadUrl(loadUrl);
                    // Handled here: the WebView must not also load the newtab: address itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load, so a page with a certificate error is not shown.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Rewrites every link with target "_blank" to the "newtab:" prefix and target
                // "_self", so that clicking it reaches shouldOverrideUrlLoading above and opens in
                // this view. The next two lines call functions the page itself may define.
                webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = 'newtab:'+link.href;link.setAttribute('target','_self');}}}");
                webView.loadUrl("javascript:funWithApp()");
                webView.loadUrl("javascript:detailPageApp.hideLogoDiv();");
                super.onPageFinished(webView, s);
                // Fires only after the scripts are queued and the base client has run.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        x5WebView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCache();
    }


    private String oldUserAgent;

    /**
     * Needs x5WebView to exist, so it runs only once initView has set it, as it does here and in
     * onResume.
     */
    public void refreshCache() {
        JSONObject userInfoObj = new JSONObject();
        JSONObject userResult = new JSONObject();
        boolean isLogin = IService.getService(IUserData.class).isLogined();
        userResult.put("auth", isLogin ? "yes" : "no");
        // A guest gets the current time in milliseconds as the user id, so the id changes on every
        // refresh.
        userResult.put("userid", isLogin ? IService.getService(IUserData.class).getUserId() : "" + System.currentTimeMillis());
        userResult.put("headimgUrl", isLogin ? IService.getService(IUserData.class).getUserHead() : OnAirConsts.defaultHeadUrl);
        userResult.put("nickname", isLogin ? IService.getService(IUserData.class).getNickName() : "游客");
        userInfoObj.put("userinfo", userResult);
        userInfoObj.put("version", "1.0.0");
        // The JSON is placed between two "#ys_app#" markers after the saved base, e.g. "<base>
        // #ys_app#{"userinfo":{...},"version":"1.0.0"}#ys_app#". Because the base is always the
        // saved value, each refresh replaces the user part instead of adding another one.
        String userAgent = oldUserAgent + " #ys_app#" + userInfoObj.toString() + "#ys_app#";
        x5WebView.getSettings().setUserAgent(userAgent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (x5WebView != null) {
            // The view is destroyed in onDestroy, not onDestroyView, so it stays alive while only
            // the view is torn down.
            x5WebView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBackPressed(BackPressedEvent event) {
        //返回只给前台的页面, 后台的(如首页隐藏的标签页)不处理.
        if (!isResumed()) {
            return;
        }
        // Steps back in the page history while there is one; at the first page, back closes the
        // host activity.
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs onCreateView to have run, since the chrome client is created there.
        mOpenFileWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
