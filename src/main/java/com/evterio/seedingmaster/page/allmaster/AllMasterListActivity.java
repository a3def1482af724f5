package com.evterio.seedingmaster.page.allmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.seedingmaster.R;

public class AllMasterListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar(true, MainColorUtils.getMainColor(this));
        setContentView(R.layout.sm_activity_allmaster_layout);
        // commitAllowingStateLoss lets the commit go through even if state is already saved; the
        // added fragment is then not restored with that state. A recreated activity gets its
        // fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AllMasterListFragment()).commitAllowingStateLoss();
        }
    }

    /**
     * Needs no extras; the context only has to be able to start an activity.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, AllMasterListActivity.class);
        context.startActivity(intent);
    }
}
