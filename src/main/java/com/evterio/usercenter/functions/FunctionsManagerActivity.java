/*
 * Opens the function management screen for one circle. launch puts the circle id and name on the
 * intent, onCreate passes the id into FunctionsManagerFragment, and initTitle shows the name as
 * the title. The status bar is handled through StatusBarUtil rather than a base-class helper,
 * applied to the common title bar.
 */
package com.evterio.usercenter.functions;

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

public class FunctionsManagerActivity extends BaseAppCompatActivity {

    public static void launch(Context context, String circleId, String circleName)
    {
        Intent intent = new Intent(context, FunctionsManagerActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("circleName", circleName);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);

        // The empty-string fallback covers only a missing intent. An intent without the extra
        // yields null, which newInstance receives unchanged.
        String circleId = getIntent() != null ? getIntent().getStringExtra("circleId") : "";
        initTitle();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, FunctionsManagerFragment.newInstance(circleId)).commitAllowingStateLoss();
        }
    }

    private void initTitle()
    {
        RelativeLayout title = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv = findViewById(R.id.title);
        // The title is the circle name given to launch, so no fixed text is set here, and the
        // title bar background is left as the layout has it.
        tv.setText(getIntent() != null ?getIntent().getStringExtra("circleName") : "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs after the view lookups because setPaddingSmart takes the title bar found at the top
        // of this method.
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, title);
        StatusBarUtil.darkMode(this);
    }

}
