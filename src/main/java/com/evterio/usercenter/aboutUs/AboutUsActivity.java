package com.evterio.usercenter.aboutUs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.arouter.Router;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private TextView tvVersion;
    private TextView tv_bottom;
    private TextView appDesc;
    private TextView agreement;
    private TextView secret;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity; Android
     * rejects a plain startActivity from a non-Activity context without that flag.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_aboutus_layout);
        setImmersiveStatusBar(true, getColor(R.color.white));
        RelativeLayout commonTitle = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        commonTitle.setBackgroundColor(getColor(R.color.white));
        TextView titleView = findViewById(R.id.title);
        //设置标题
        titleView.setText("关于我们");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The screen is finished before the click is reported to analytics; the tracking
                // call still gets the view it needs.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // initView looks up views by id, so it has to run after setContentView has inflated the
        // layout.
        initView();
        //阻止右滑返回
        getSwipeBackLayout().setEnabled(false);
    }

    private void initView() {
        tvVersion = findViewById(R.id.tv_about_version);
        tv_bottom = findViewById(R.id.tv_bottom);
        // The version name is prefixed with "v", so a version name of "2.3.1" shows as "v2.3.1";
        // the locale only fixes how the format is applied.
        tvVersion.setText(String.format(Locale.CHINA, "v%s", ApplicationUtils.getVersionName(this)));
        tv_bottom.setText(String.format(Locale.CHINA, "copyright©2021 %s", OnAirConsts.COMPANY_NAME));
        appDesc = findViewById(R.id.appDesc);
        appDesc.setText("《示例市融媒》是示例市融媒体中心重点打造以新闻资讯、社交娱乐、生活服务为一体的具有广播电视特色的无线应用客户端。为示例市人民提供广播电视节目、各类服务实用信息和便民服务。全面迅捷的海量信息资讯、灵活的社交互动交流方式，让《示例市融媒》成为示例市获取信息资讯、享受便民服务、参加互动交流的主流平台。\n");
        agreement = findViewById(R.id.agreement);
        secret = findViewById(R.id.secret);
        // The agreement link passes page 1 to the shared agreement route; the secret link below
        // passes page 2, and that number is the only difference between the two requests.
        agreement.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        secret.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 2);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
