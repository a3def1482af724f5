/*
 * Runs the app's main screen: a swipe-locked pager of pages and a bottom tab bar, both filled from
 * a menu list fetched over HTTP, with a loading view while the request runs and a tappable empty
 * view to retry when it fails or returns nothing. onCreate shows a privacy policy dialog on the
 * first launch only, and either dialog button, or any later launch, leads into the permission
 * check that gates the update check and the location lookup. The location result is posted on
 * EventBus as an UpdateLocationEvent. The music PlayService is bound on create, handed to
 * RippleApi when connected, and unbound in onDestroy along with a chat logout and removal of the
 * download receiver.
 */
package com.evterio.shanxixian1.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.amap.api.location.AMapLocation;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.UpdateLocationEvent;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.location.GdLocationInfoListener;
import com.evterio.base.manager.location.LocationManager;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.dialog.UserPrivacyPolicyDialog;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.YSLoggerUtil;
import com.evterio.base.utils.onAirUpdateVersion;
import com.evterio.base.utils.update.DownloadApk;
import com.evterio.lingchuan.R;
import com.evterio.lingchuan.model.BottomMenusResult;
import com.evterio.lingchuan.network.Api;
import com.evterio.shanxixian1.ui.adapter.NewHomePagerAdapter;
import com.evterio.shanxixian1.ui.widget.HomeNewsAudioPlayLayout;
import com.evterio.shanxixian1.ui.widget.NoScrollViewPager;
import com.evterio.shanxixian1.ui.widget.TabView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "HomeActivity";
    private NoScrollViewPager viewPager;
    private TabView tabView;

    private HomeNewsAudioPlayLayout newPlayLayout;//音频播放控件容器

    private View emptyView;
    private RelativeLayout loadingView;

    /**
     * Kept so onDestroy can unbind the same connection that bindPlayService bound.
     */
    private ServiceConnection mPlayServiceConnection;
    /**
     * One code serves the first request and every re-request in onPermissionsDenied, so both
     * result callbacks filter on it alone.
     */
    private static final int REQUEST_CODE = 222;
    /**
     * Held in a field so the button listeners built in onCreate can dismiss it.
     */
    private UserPrivacyPolicyDialog userPrivacyPolicyDialog;

    private NewHomePagerAdapter homePagerAdapter;

    /**
     * Starts this activity from any context; a null bundle just means no extras, so handleIntent
     * finds no TYPE and routes nothing.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The update check and the location lookup run here only when all four permissions are
     * already held. Otherwise they wait for their permissions in onPermissionsGranted.
     */
    private void checkAllPermission() {
        String[] perms = new String[]{  Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "获取相关权限", REQUEST_CODE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            //软件更新检测
            update();
            //位置信息
            getLocationStr();
        }
    }

    /**
     * Runs the version check and registers DownloadApk's broadcast receiver, which onDestroy
     * unregisters.
     */
    private void update(){
        new onAirUpdateVersion(this).CheckUpdateVersion(false);
        DownloadApk.registerBroadcast(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fecore_activity_home);
        //设置白底黑字模式
        StatusBarUtil.darkMode(this);
        StatusBarUtil.immersive(this);

        // A push link is routed to the web view from onCreate, before the views, the service
        // binding and the dialog are set up.
        handleIntent();
        initViews();
        bindPlayService();
        // FIRST_OPEN reads as true when it was never stored, so the dialog keeps showing until
        // either button writes false; later launches go straight to the permission check.
        if (SpManager.getInstance().get("FIRST_OPEN", true)){
            userPrivacyPolicyDialog = new UserPrivacyPolicyDialog(this);
            userPrivacyPolicyDialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button records the agreement as refused (false), yet it still
                    // continues to the permission check, just as the right button does after
                    // storing true.
                    SpManager.getInstance().set("FIRST_OPEN", false);
                    SpManager.getInstance().set("USER_AGREEMENT_KEY", false);
                    userPrivacyPolicyDialog.dismiss();
                    checkAllPermission();
                }
            });
            userPrivacyPolicyDialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userPrivacyPolicyDialog.dismiss();
                    SpManager.getInstance().set("FIRST_OPEN", false);
                    SpManager.getInstance().set("USER_AGREEMENT_KEY", true);
                    checkAllPermission();
                }
            });
            userPrivacyPolicyDialog.show();
        }else{
            checkAllPermission();
        }
    }

    /**
     * 处理推送进来的Intent,通知消息打开本app回调
     * "WEB_URL"就是linkUrl
     * */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // getIntExtra returns -1 when TYPE is absent, which marks a launch that did not come from
        // a notification, so nothing is routed.
        if (intent.getIntExtra("TYPE", -1) == -1) {
            return;
        }

        //消息的linkUrl即h5地址
        String url = intent.getStringExtra("LINK_URL");
        // An empty or missing link leaves the user on the home screen.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", url);
            Router.launchWebViewActivity(HomeActivity.this, bundle, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The superclass writes its state into a fresh Bundle that is then dropped, so the
        // system's bundle receives none of what the base class would save.
        super.onSaveInstanceState(new Bundle());
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tabView = findViewById(R.id.tabView);
        newPlayLayout = findViewById(R.id.newPlayLayout);
        emptyView = findViewById(R.id.emptyView);
        loadingView = findViewById(R.id.loadingView);

        homePagerAdapter = new NewHomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(homePagerAdapter);
        tabView.setViewPager(viewPager);

        // Setting both orientations to portrait keeps the video player from rotating when it
        // enters or leaves full screen.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        queryBottomMenus();

        // Tapping the empty view, which is shown only after a failed or empty menu response,
        // repeats the request.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryBottomMenus();
            }
        });
    }

    private void queryBottomMenus() {
        // Loading shows and the empty view hides on every attempt, retries included; each of the
        // two callbacks hides the loading view again.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        String queryMenusURL = Api.queryMenusBaseInfoByProductId();
        YSLoggerUtil.e(TAG, "底部菜单栏请求URL--->>>" + queryMenusURL);
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.POST,
                queryMenusURL, null, new DefaultHttpCallback<BottomMenusResult>() {
                    @Override
                    public void handleResponse(BottomMenusResult response) {
                        loadingView.setVisibility(View.GONE);
                        // Only code 0 with at least one menu counts as success; a null response,
                        // any other code or an empty list all fall through to the empty view.
                        if (response != null
                                && response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            // Tabs and pages receive the same list, so tab i lines up with page i;
                            // notifyDataSetChanged makes the pager rebuild its pages from that
                            // list.
                            tabView.setMenus(response.getData());
                            homePagerAdapter.setMenus(response.getData());
                            homePagerAdapter.notifyDataSetChanged();
                            // Raises the tab bar by 3 dp of elevation plus 3 dp of translationZ, 6
                            // dp in all, and casts its shadow from the background's outline.
                            tabView.setElevation(DPUtils.dp2px(3.0F));
                            tabView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                            tabView.setTranslationZ(DPUtils.dp2px(3.0F));
                            // Each successful load, a retry included, opens on the first page.
                            viewPager.setCurrentItem(0);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponseError(Throwable error) {
                        loadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        YSLoggerUtil.e(TAG, "底部菜单栏请求失败响应--->>>" + error.getMessage());
                    }
                });
    }

    /**
     * 刷新音频播放布局
     */
    @Override
    protected void onResume() {
        super.onResume();
        newPlayLayout.onResume();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player consumed the key itself; in that case the
        // activity does nothing more.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Otherwise the launcher is brought to the front instead of finishing, so this activity
        // stays alive in the background.
        backToHome();
    }

    /**
     * 返回桌面
     */
    private void backToHome() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    /**
     * 释放视频播放资源
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every video on pause stops playback whenever this screen leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    private void bindPlayService() {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not already running; the binding lasts
        // until onDestroy.
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 权限申请回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // EasyPermissions reports the granted subset here even when others were denied, so each
        // granted permission starts only the work it gates, and a granted read permission on its
        // own starts nothing. If both location permissions are in the list, getLocationStr runs
        // once for each.
        if (HomeActivity.REQUEST_CODE == requestCode && !list.isEmpty()){
            for (String per : list) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(per) ||
                        Manifest.permission.ACCESS_COARSE_LOCATION.equals(per)){
                    //位置信息
                    getLocationStr();
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(per)){
                    update();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to EasyPermissions, which splits it into the granted and denied
        // callbacks in this class.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,HomeActivity.this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Each denied group is asked for again under the same request code with its own rationale,
        // so the answer comes back through these same callbacks. A permission denied for good
        // (no rationale due) is not asked again, and the location group is asked once.
        if (HomeActivity.REQUEST_CODE == requestCode && list.size() > 0 ){
            boolean askedLocation = false;
            for (String per : list) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                    continue;
                }
                if ((Manifest.permission.ACCESS_FINE_LOCATION.equals(per) ||
                        Manifest.permission.ACCESS_COARSE_LOCATION.equals(per)) && !askedLocation){
                    askedLocation = true;
                    EasyPermissions.requestPermissions(this,"获取位置权限",HomeActivity.REQUEST_CODE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(per)){
                    EasyPermissions.requestPermissions(this,"获取内存卡写入权限",HomeActivity.REQUEST_CODE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(per)){
                    EasyPermissions.requestPermissions(this,"获取内存卡读取权限",HomeActivity.REQUEST_CODE,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

        }
    }

    /**
     * 获取位置信息
     */
    private void getLocationStr(){
        LocationManager.getGDLocationInfo(this, new GdLocationInfoListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Error code 0 marks a usable fix; among failures, only code 12 gives feedback, a
                // toast, and all other failures are dropped silently.
                if(aMapLocation != null && aMapLocation.getErrorCode() == 0){
                    String locationStr;
                    // When province and city are the same string, the city is written once:
                    // province "X", city "X" and district "Y" give "XY" rather than "XXY".
                    if(aMapLocation.getProvince().equals(aMapLocation.getCity())){
                        locationStr = aMapLocation.getCity() + aMapLocation.getDistrict();
                    }else {
                        locationStr = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                    }
                    UpdateLocationEvent event = new UpdateLocationEvent();
                    event.locationAddress = locationStr;
                    // Posted on the default EventBus, so any subscriber to UpdateLocationEvent
                    // receives the address; this class only posts it.
                    EventBus.getDefault().post(event);
                }else{
                    if(aMapLocation != null && aMapLocation.getErrorCode() == 12){
                        ToastUtils.show("请先打开位置权限！");
                    }
                }
            }

            @Override
            public void onLocationFail(int errorCode) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in bindPlayService.
        unbindService(mPlayServiceConnection);
        // Logs out of chat whenever the home screen is destroyed.
        IService.getService(IChat.class).loginOut();
        DownloadApk.unregisterBroadcast(this);
    }

    /**
     * Static, so it holds no reference to the activity; the bound PlayService is stored on
     * RippleApi's shared instance.
     */
    private static class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            RippleApi.getInstance().setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
