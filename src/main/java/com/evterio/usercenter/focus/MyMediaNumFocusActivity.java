/*
 * Hosts a MediaNumFocusFragment under a white toolbar with a fixed title. launch starts it with no
 * extras. onCreate builds the title before the status bar call and adds the fragment only on a
 * fresh start, so a recreated activity keeps the one the fragment manager restores.
 */
package com.evterio.usercenter.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;
import com.evterio.usercenter.focus.subfragment.MediaNumFocusFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自媒体号 关注
 */
public class MyMediaNumFocusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_mymedianum_focus_layout);
        initTitle();

        setImmersiveStatusBar(true,getColor(R.color.white));

        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new MediaNumFocusFragment()).commitAllowingStateLoss();
        }
    }

    private void initTitle()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Unlike the circle and comment screens, the colour goes on the toolbar itself rather than
        // on the surrounding title layout.
        toolbar.setBackgroundColor(getColor(R.color.white));

        TextView title = findViewById(R.id.title);
        title.setText("我的关注");

        // The back arrow closes this activity. finish returns before the activity is gone, so the
        // click is still reported to the analytics helper.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static void launch(Context context)
    {
        Intent intent = new Intent(context, MyMediaNumFocusActivity.class);
        context.startActivity(intent);
    }
}
