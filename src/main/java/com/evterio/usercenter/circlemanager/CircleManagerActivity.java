/*
 * Opens a screen whose only content is a CircleManagerFragment, placed in the common layout's
 * container under a white title bar with a fixed title and a back arrow. launch is the entry point
 * and passes no extras. onCreate sets the layout and status bar, then builds the title. It adds
 * the fragment only on a fresh start.
 */
package com.evterio.usercenter.circlemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CircleManagerActivity extends BaseActivity {

    public static void launch(Context context)
    {
        Intent intent = new Intent(context, CircleManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        // The status bar call gets a true flag and white, the same white that initTitle gives the
        // title bar.
        setImmersiveStatusBar(true,getColor(R.color.white));

        initTitle();

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CircleManagerFragment()).commitAllowingStateLoss();
        }
    }

    private void initTitle()
    {
        RelativeLayout commonTitle = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        commonTitle.setBackgroundColor(getColor(R.color.white));

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("圈子管理");

        // finish only asks the activity to close, so the analytics call after it still runs and
        // records the back tap.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
