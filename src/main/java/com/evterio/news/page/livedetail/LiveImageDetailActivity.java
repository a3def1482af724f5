package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;

/**
 * 图文直播: shows the picture-and-text broadcast it is handed (its id).
 */
public class LiveImageDetailActivity extends LiveDetailActivity {

    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, LiveImageDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected String getLabel() {
        return "图文直播";
    }
}
