/*
 * Sends a link to one of three screens and, for ordinary links, shows it in a WebViewFragment
 * under a white title bar. launch checks the URL text: activity links open an action web page,
 * aggregated media links are split into company and product extras for their home screen, and any
 * other link starts this activity with WEB_URL and WEB_TITLE extras. onCreate reads those extras,
 * builds the bar and adds the fragment once. Back presses are not handled here but posted as a
 * BackPressedEvent, which the resumed fragment answers by going back in its history or finishing.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.RippleApi;
import com.evterio.base.business.WordKeyTypeManger;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于打开操作跳转，打开链接;
 * 点击关闭,关闭此webView页面,点击返回,webView中有返回就返回当前webView的内容
 */

@Route(path = "/news/WebViewActivity")
public class WebViewActivity extends BaseActivity {

    private String url;
    private String titleStr;
    private WebViewFragment webViewFragment;

    /**
     * url must not be null, since contains is called on it at once. The checks run in order, so a
     * URL carrying the activity marker takes the first branch even if it also has the media
     * parameters.
     */
    public static void launch(Context context, String url, String title) {
        //活动.
        if (url.contains("ys_type=YS_XY_ACTIVITY")) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", url);
            bundle.putString("WEB_TITLE", title);
            Router.launchActionWebViewActivity(context, bundle);
        }
        //融媒体内容聚合页面接口.
        else if (url.contains("companyId") && url.contains("productId") && url.contains("type=sjzx") && url.contains("sourceId")) {
            // All four substrings must be present to get here. A query parameter that is missing
            // still gives a null value, which goes into the bundle as is.
            Uri uri = Uri.parse(url);
            String companyName = uri.getQueryParameter("companyName");
            String companyId = uri.getQueryParameter("companyId");
            String productId = uri.getQueryParameter("productId");
            // sourceId goes into a shared static field instead of the bundle, so it outlives this
            // call until the next such link overwrites it.
            WordKeyTypeManger.PAGE_SOURCEID = uri.getQueryParameter("sourceId");
            Bundle bundle = new Bundle();
            bundle.putString("NEW_TIMES_COMPANY_NAME", companyName);
            bundle.putString("NEW_TIMES_COMPANY_ID", companyId);
            bundle.putString("NEW_TIMES_PRODUCT_ID", productId);
            Router.launchNewTimesHomeActivity(context, bundle);
        }
        //其他.
        else {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", url);
            bundle.putString("WEB_TITLE", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_webview_layout);

        setImmersiveStatusBar(true,getColor(R.color.white));
        StatusBarUtil.darkMode(this);
        // Assumes the activity was started with extras, as launch always does; getExtras() returns
        // null otherwise and this line fails.
        url = getIntent().getExtras().getString("WEB_URL");
        titleStr = getIntent().getExtras().getString("WEB_TITLE");
        initTitle();
        // A recreated activity takes the page restored from its saved state.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(url);
            // Allows the commit even after state was saved, at the risk that the add is lost if
            // the activity is later restored.
            getSupportFragmentManager().beginTransaction().add(R.id.container, webViewFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 有标题皮肤的部分.
     */
    private void initTitle(){
        RelativeLayout webTopLayout = findViewById(R.id.webTopLayout);
        webTopLayout.setBackgroundColor(getColor(R.color.white));
        //返回按钮
        ImageView leftButton = findViewById(R.id.leftButton);
        //关闭按钮
        ImageView close_webview = findViewById(R.id.close_webview);
        //显示自定义Title.
        close_webview.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.base_icon_back_black);
        close_webview.setImageResource(R.drawable.base_icon_close_black);
        //隐藏活动topBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        // Close finishes at once and skips the page history, while the back arrow goes through
        // onBackPressed and may only step back a page.
        close_webview.setOnClickListener((v) -> {
            finish();
        });
        leftButton.setOnClickListener((v) -> {
            onBackPressed();
        });
        //分享按钮
        ImageView rightButton = findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener((v) -> {
            doShare(v);
        });
        rightButton.setImageResource(R.drawable.base_icon_more_black);
        TextView tv = findViewById(R.id.title);
        tv.setTextColor(getColor(R.color.main_text_color));
        // A null or empty title falls back to "详情".
        tv.setText(TextUtils.isEmpty(titleStr) ? "详情" : titleStr);
    }

    private void doShare(View v){
        ShareInfo info = new ShareInfo();
        info.imgUrl = UtilsTools.decodeUrlInfo(url, "thumbnail=");
        // Both branches give titleStr unchanged, null included.
        info.title = "".equals(titleStr) ? "" : titleStr;
        info.description = "";
        final String shareUrl;
        if(!TextUtils.isEmpty(url) && url.contains("?")) {
            shareUrl = info.pathUrl = url + "&downloadTips=true";
        }
        else{
            shareUrl = info.pathUrl = url + "?downloadTips=true";
        }
        info.isH5Link = true;
        info.copyShow = true;
        info.reportShow = false;
        // Each call to doShare adds a new listener and a new action to the share service; all of
        // these callbacks are empty.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {

            }
            @Override
            public void onSuccess(IShare.Platform type, ShareInfo info) {

            }
            @Override
            public void onCancel() {

            }
            @Override
            public void onError() {

            }
        });
        // The copy action copies shareUrl, with downloadTips added, not the bare url.
        IService.getService(IShare.class).addActionListener(() -> {
            CopyUtils.copy(RippleApi.getInstance().getContext(), shareUrl);
            ToastUtils.show("复制成功");
        });
        // The cast needs the clicked view's context to be an Activity.
        IService.getService(IShare.class).share((Activity) v.getContext(), info);
    }


    /**
     * super is not called, so back never closes the activity directly; the fragment subscribed to
     * this event decides whether to go back in the page or finish.
     */
    @Override
    public void onBackPressed() {
        BackPressedEvent event = new BackPressedEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to the fragment, which hands it to its chrome client; super is not
        // called.
        webViewFragment.onActivityResult(requestCode, resultCode, data);
    }
}
