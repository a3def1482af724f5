/*
 * Opens the comment management screen for one circle. launch carries only the circle id. onCreate
 * builds the title bar, then adds a CommentsManagerTabFragment for that id, only on a fresh start.
 * The title bar gets a white background and fixed text, and StatusBarUtil handles the status bar
 * as in FunctionsManagerActivity.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentsManagerActivity extends BaseAppCompatActivity {


    public static void launch(Context context, String circleId)
    {
        Intent intent = new Intent(context, CommentsManagerActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        initTitle();

        // A null intent gives an empty id and a missing extra gives null; either is passed
        // unchanged to newInstance.
        String circleId = getIntent() != null ? getIntent().getStringExtra("circleId") : "";
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, CommentsManagerTabFragment.newInstance(circleId)).commitAllowingStateLoss();
        }
    }

    private void initTitle()
    {
        RelativeLayout title = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        title.setBackgroundColor(getColor(R.color.white));
        TextView tv = findViewById(R.id.title);
        tv.setText("评论管理");
        // finish only schedules the close, so the analytics call after it still records the tap.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // These calls follow the background colour and the view lookups, since setPaddingSmart is
        // given the title bar found above.
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, title);
        StatusBarUtil.darkMode(this);
    }

}
