/*
 * Shows a splash screen while it fetches remote app configuration, then opens HomeActivity. A POST
 * request returns the config, which is parsed off the main thread. Theme colours, the comment
 * switch, logo, share texts and a grey-mode flag are stored in SpManager or RippleApi, and the
 * config chooses between a configured welcome image, with an optional link and display time, and a
 * bundled default image shown for 2 seconds. Separately, if all storage and location permissions
 * are granted, the device location is looked up and a login action with province, city and
 * district is logged for logged-in users. The isSkip and toWebView flags tie the skip button,
 * image tap, onResume and both timers together; any of these can open Home.
 */
package com.evterio.shanxixian1.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.location.GdLocationInfoListener;
import com.evterio.base.manager.location.LocationManager;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.YSLoggerUtil;
import com.evterio.lingchuan.R;
import com.evterio.lingchuan.model.CommentBean;
import com.evterio.lingchuan.model.ConfigModel;
import com.evterio.lingchuan.model.ConfigResult;
import com.evterio.lingchuan.model.LogoBean;
import com.evterio.lingchuan.model.NavigationBarBean;
import com.evterio.lingchuan.model.WelcomeModel;
import com.evterio.lingchuan.network.Api;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 应用启动页，显示欢迎页
 */
public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    private TextView skip;
    private ImageView adImage;
    /**
     * Set by the skip button, by tapping the linked welcome image, or by the display timer itself;
     * the display timer checks it so it does not open Home after the user has already left.
     */
    private boolean isSkip = false;
    /**
     * Set only by tapping the linked welcome image; onResume then sends the user to Home when they
     * come back from the web page.
     */
    private boolean toWebView = false;
    /**
     * Opens Home with no extras; showDefaultWelcomeImage posts it with a 2000 ms delay and
     * onDestroy clears it.
     */
    private final Runnable runnable = () -> finishSelf(null);
    /** The configured welcome page's display timer, removed in onDestroy like runnable. */
    private Runnable showTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inset listener and transparent status bar are already
        // set when the layout is inflated.
        initSplash();
        setContentView(R.layout.fecore_activity_splash_layout);

        skip = findViewById(R.id.skip);
        adImage = findViewById(R.id.adImage);
        // The config response decides which welcome image is shown and when Home opens, so the
        // request starts as soon as the views are found.
        queryConfig();

                // The title font size saved under TITLE_FONT_SIZE_KEY is passed to RippleApi,
                // falling back to 17 when nothing is saved.
                int fontSize = SpManager.getInstance().get("TITLE_FONT_SIZE_KEY", 17);
                RippleApi.getInstance().setCurrentFontSize(fontSize);
                addListener();

                // Location lookup and login logging run alongside the config request and have no
                // effect on when Home opens.
                checkAllPermission();

    }

    private void initSplash() {
        Window window = getWindow();
        View view = window.getDecorView();
        // Keeps the system's left, right and bottom insets but replaces the top one with 0, so the
        // content extends under the status bar, which is then made transparent.
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
            return defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.getSystemWindowInsetLeft(),
                    0,
                    defaultInsets.getSystemWindowInsetRight(),
                    defaultInsets.getSystemWindowInsetBottom());
        });
        // Asks for insets to be dispatched again so the new listener takes effect on the decor
        // view.
        ViewCompat.requestApplyInsets(view);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }


    private void checkAllPermission() {

        // All four storage and location permissions must be granted. If any is missing, the login
        // log is sent without region fields and no permission request is made here.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {

            loginUploadLog("", "", "");
        } else {
            getLocationStr();
        }

    }


    private void getLocationStr() {
        // The result comes back through MyGdLocationListener, which forwards the region to
        // loginUploadLog.
        LocationManager.getGDLocationInfo(getApplicationContext(), new MyGdLocationListener());
    }

    /**
     * Error code 0 sends province, city and district. Code 12 and onLocationFail send empty
     * strings. A null location or any other error code logs nothing at all.
     */
    private class MyGdLocationListener implements GdLocationInfoListener {

        @Override
        public void onLocationSuccess(AMapLocation location) {

            if (location != null) {
                int errorCode = location.getErrorCode();

                if (0 == errorCode) {
                    loginUploadLog(location.getProvince(), location.getCity(), location.getDistrict());
                } else if (12 == errorCode) {
                    loginUploadLog("", "", "");
                }
            }
        }

        @Override
        public void onLocationFail(int code) {
            loginUploadLog("", "", "");
        }
    }


    /**
     * Only a logged-in user produces a log entry; for anyone else the region values are dropped.
     * provice is spelled as the StatisticsInfo field it fills.
     */
    private void loginUploadLog(String provice, String city, String district) {
        if(!IService.getService(IUserData.class).isLogined()){
            return;
        }

        StatisticsInfo statisticsInfo = new StatisticsInfo();
        statisticsInfo.provice = provice;
        statisticsInfo.city = city;
        statisticsInfo.district = district;
        IService.getService(ILog.class).addActionLogByLogin(statisticsInfo);
    }

    //查询配置
    private void queryConfig() {
        YSLoggerUtil.e(TAG, "获取全局配置URL--->>>" + Api.queryConfig());
        // POST with no parameters. An empty body or a request error falls back to the default
        // image and its 2000 ms timer, so Home still opens without a config.
        DefaultHttpManager.getInstance().callForStringData(DefaultHttpManager.POST, Api.queryConfig(), null, new DefaultHttpCallback<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void handleResponse(String result) {

                YSLoggerUtil.e(TAG, "获取全局配置成功响应--->>>" + result);

                if (TextUtils.isEmpty(result)) {
                    showDefaultWelcomeImage();
                } else {
                    // Parses the JSON on an io thread and handles the result on the main thread,
                    // where the welcome image view is updated.
                    Observable.create((ObservableOnSubscribe<String>) s -> s.onNext(result))
                            .map(new Function<String, ConfigResult>() {
                                @Override
                                public ConfigResult apply(String data) {
                                    return JSON.parseObject(data, ConfigResult.class);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(configResult -> {
                                if (configResult != null) {
                                    int code = configResult.getCode();
                                    // Only code 0 with data applies the config. A null parse result,
                                    // missing data, a body that fails to parse or any other code
                                    // shows the default welcome image.
                                    if (code == 0) {
                                        ConfigModel configModel = configResult.getData();
                                        if (configModel != null) {
                                            // The tab selected colour takes the navigation bar
                                            // colour when that block exists, otherwise the same
                                            // main colour saved here.
                                            SpManager.getInstance().set("APP_MAIN_COLOR_KEY", configModel.getColor());
                                            NavigationBarBean navigationBar = configModel.getNavigationBar();
                                            if (navigationBar != null) {
                                                SpManager.getInstance().set("APP_TAB_SELECTED_COLOR_KEY", navigationBar.getColor());
                                            } else {
                                                SpManager.getInstance().set("APP_TAB_SELECTED_COLOR_KEY", configModel.getColor());
                                            }

                                            CommentBean commentBean = configModel.getComment();
                                            if (commentBean != null) {
                                               // Comment state "1" sets the type to "no". Any other
                                               // state, including null, sets it to "yes". A missing
                                               // comment block also means "no".
                                               String state= commentBean.getState();
                                                if("1".equals(state)){
                                                    RippleApi.getInstance().setCommentType("no");
                                                }else{
                                                    RippleApi.getInstance().setCommentType("yes");
                                                }

                                            }else{
                                                RippleApi.getInstance().setCommentType("no");
                                            }

                                            // Picks the welcome image and starts the timer that
                                            // opens Home. The logo, share, base map and grey
                                            // settings below are still saved after this call
                                            // returns.
                                            configWelcome(configModel.getWelcomePage());
                                            LogoBean logo = configModel.getLogo();
                                            if (logo != null) {
                                                SpManager.getInstance().setCommit("NEWS_TOP_LOGO_SHOW", logo.getShow());
                                                SpManager.getInstance().setCommit("TOP_LOGO", logo.getImgUrl());
                                            }
                                            ConfigModel.ShareBean shareBean = configModel.getShare();
                                            if (shareBean != null) {
                                                SpManager.getInstance().set("SHARE_TITLE_SWITCH", shareBean.getShareTitleSwitch());
                                                SpManager.getInstance().set("SHARE_TITLE", shareBean.getShareTitle());
                                                SpManager.getInstance().set("SHARE_DESC_SWITCH", shareBean.getShareDescSwitch());
                                                SpManager.getInstance().set("SHARE_DESC", shareBean.getShareDesc());
                                                SpManager.getInstance().set("SHARE_URL_SWITCH", shareBean.getShareUrlSwitch());
                                                SpManager.getInstance().set("SHARE_URL", shareBean.getShareUrl());
                                            }
                                            String baseMap = configModel.getBaseMap();
                                            // Only a non-empty base map URL is handed to
                                            // ImageBinder.
                                            if (!TextUtils.isEmpty(baseMap)) {
                                                ImageBinder.loadGetDrawable(SplashActivity.this, baseMap);
                                            }

                                            SpManager.getInstance().setCommit("PUT_GRAY", configModel.isPutGray());
                                        } else {
                                            showDefaultWelcomeImage();
                                        }
                                    } else {
                                        showDefaultWelcomeImage();
                                    }
                                } else {
                                    showDefaultWelcomeImage();
                                }
                            }, throwable -> showDefaultWelcomeImage());
                }

            }

            @Override
            public void onResponseError(Throwable e) {
                YSLoggerUtil.e(TAG, "获取全局配置失败响应--->>>" + e.getMessage());
                showDefaultWelcomeImage();
            }
        });
    }

    /**
     * Used on every config failure path and for a missing or hidden welcome page. It shows the
     * bundled image and opens Home after 2000 ms through runnable.
     */
    private void showDefaultWelcomeImage() {
        adImage.setImageResource(R.drawable.welcome);
        HandlerUtils.postDelay(runnable, 2000);
    }

    private void configWelcome(WelcomeModel welcomePage) {
        // Default display time in milliseconds, used when the config gives no displayTime.
        int showTime = 2000;
        if (welcomePage == null) {
            showDefaultWelcomeImage();
            return;
        } else {
            boolean show = "1".equals(welcomePage.getShow());
            if (show) {
                String imgUrl = "";
                String link = "";
                List<WelcomeModel.ImgsBean> imgs = welcomePage.getImgs();
                if (imgs != null && !imgs.isEmpty()) {
                    // Only the first image is used. With a null or empty list, imgUrl and link
                    // stay empty, so the non-GIF branch receives an empty URL and no click
                    // listener is set.
                    WelcomeModel.ImgsBean imgsBean = imgs.get(0);
                    imgUrl = imgsBean.getImgUrl();
                    link = imgsBean.getLink();
                }
                // GIF URLs are stretched with FIT_XY and loaded with the GIF binder; all others
                // are centre-cropped.
                if (!TextUtils.isEmpty(imgUrl) && UrlUtils.isGif(imgUrl)) {
                    adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageBinder.bindGifFromNet(adImage, imgUrl, 0);
                } else {
                    adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageBinder.bind(adImage, imgUrl, 0);
                }
                if (!TextUtils.isEmpty(link)) {
                    final String webUrl = link;
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks the splash as left so the display timer won't open Home, and
                            // sets toWebView so onResume opens Home when the user returns from the
                            // web page.
                            isSkip = true;
                            toWebView = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("TYPE", 0);
                            bundle.putString("WEB_URL", webUrl);
                            Router.launchWebViewActivity(v.getContext(), bundle, false);
                        }
                    });
                }
                String count = welcomePage.getDisplayTime();
                if (!TextUtils.isEmpty(count)) {
                    // displayTime is in whole seconds, so "3" gives 3 * 1000 = 3000 ms.
                    showTime = Integer.parseInt(count) * 1000;
                }
            } else {
                showDefaultWelcomeImage();
                return;
            }
        }
        // Reached only for a shown welcome page: the hidden branch returns after starting the
        // default timer, so Home is opened once.
        skip.setVisibility(View.VISIBLE);
        // When time runs out, disables skip and the image so late taps do nothing, then opens Home
        // only if neither a skip nor an image tap has already set isSkip.
        HandlerUtils.postDelay(showTimer = () -> {
            skip.setEnabled(false);
            adImage.setEnabled(false);
            if (!isSkip) {
                isSkip = true;
                finishSelf(null);
            }
        }, showTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after the welcome image link was tapped, so coming back from the web page goes
        // straight to Home instead of staying on the splash.
        if (toWebView) {
            finishSelf(null);
        }
    }

    private void addListener() {
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isSkip first so the pending display timer won't launch Home again.
                isSkip = true;
                finishSelf(null);
            }
        });
    }

    private void finishSelf(Bundle bundle) {
        // Every caller in this class passes null, so Home starts without extras. The slide
        // animation replaces the default transition, and finish() removes the splash from the back
        // stack.
        HomeActivity.launch(this, bundle);
        overridePendingTransition(R.anim.slide_activiy_in, R.anim.slide_activity_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending default-image and display timers so that neither can launch Home
        // after this activity is destroyed.
        HandlerUtils.clearRunnable(runnable);
        HandlerUtils.clearRunnable(showTimer);
    }
}
