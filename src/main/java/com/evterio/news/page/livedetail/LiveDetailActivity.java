/*
 * Opens a plain white page naming one live broadcast. launch passes the id as the "id" extra, and
 * onCreate shows a padded TextView with the label from getLabel, a space, then that id.
 * LiveImageDetailActivity reuses all of this and overrides only getLabel.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;

/**
 * 直播: shows the live broadcast it is handed (its id).
 */
public class LiveDetailActivity extends BaseActivity {

    public static void launch(Context context, String id) {
        context.startActivity(new Intent(context, LiveDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = DPUtils.dp2px(15);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(getResources().getColor(R.color.white));
        text.setText(getLabel() + " " + getIntent().getStringExtra("id"));
        setContentView(text);
    }

    /**
     * Sets the words shown before the id; onCreate calls it, so overriding it changes the page's
     * text and nothing else.
     */
    protected String getLabel() {
        return "直播";
    }
}
