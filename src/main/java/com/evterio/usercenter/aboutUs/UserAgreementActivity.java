/*
 * Sets up a screen from the shared common layout and titles it 隐私政策 when the launching intent's
 * "page" extra is 2, or 用户协议 otherwise. The toolbar's navigation button closes the screen.
 */
package com.evterio.usercenter.aboutUs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * 用户协议 (page 1) / 隐私政策 (page 2)
 */
@Route(path = "/usercenter/UserAgreementActivity")
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        TextView title = findViewById(R.id.title);
        // A missing "page" extra defaults to 1, so any value other than 2 (for example 0, 1 or 3)
        // picks 用户协议.
        title.setText(getIntent().getIntExtra("page", 1) == 2 ? "隐私政策" : "用户协议");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
