package com.evterio.ugc;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.DPUtils;

/**
 * The post (UGC) screen, outside this app's part: it opens with what it is handed and shows it.
 * Reached by Router.launchUgcCreateActivity (type 2, circle id, company id) and by the news top
 * bar's route (WORD_TYPE).
 */
@Route(path = "/ugc/UgcCommonActivity")
public class UgcCommonActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        StringBuilder text = new StringBuilder(extras.getString("WORD_TYPE", "发布"));
        for (String key : extras.keySet()) {
            text.append('\n').append(key).append(": ").append(extras.get(key));
        }
        TextView view = new TextView(this);
        int pad = DPUtils.dp2px(this, 16);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
    }
}
