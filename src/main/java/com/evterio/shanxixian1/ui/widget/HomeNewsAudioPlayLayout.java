/*
 * Builds a padded, one-line horizontal bar in code and starts it hidden. onResume, called by the
 * host, reads the play service's current title and shows or hides the bar to match.
 */
package com.evterio.shanxixian1.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.utils.DPUtils;

/**
 * 首页音频播放条：显示播放服务正在播放的音频，没有播放时隐藏
 */
public class HomeNewsAudioPlayLayout extends LinearLayout {
    private final TextView title;

    public HomeNewsAudioPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DPUtils.dp2px(12);
        setPadding(padding, 0, padding, 0);
        title = new TextView(context);
        title.setSingleLine();
        addView(title);
        setVisibility(GONE);
    }

    public void onResume() {
        PlayService service = RippleApi.getInstance().getPlayService();
        // A missing service and an empty title are treated alike, and both hide the bar.
        String playing = service == null ? null : service.getPlayingTitle();
        if (TextUtils.isEmpty(playing)) {
            setVisibility(GONE);
        } else {
            // For a playing title X, the bar reads 正在播放：X.
            title.setText("正在播放：" + playing);
            setVisibility(VISIBLE);
        }
    }
}
