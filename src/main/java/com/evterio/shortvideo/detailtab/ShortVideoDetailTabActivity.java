/*
 * Builds its screen in code: a 400dp-tall player above one info line. The list and the current
 * position live in ShortVideoSession. show writes the position back before loading that video, and
 * the completion hook reads it to pick the next one. Playback is released on pause, and back lets
 * the player handle the press first.
 */
package com.evterio.shortvideo.detailtab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ShortVideoSession;
import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;

import java.util.List;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 小视频: plays ShortVideoSession's play list from its current position, going on to the next video
 * when one ends.
 */
public class ShortVideoDetailTabActivity extends BaseActivity {

    private List<ShortVideoInfoModel> playList;
    private JZVideoPlayerStandard player;
    private TextView info;

    public static void launch(Context context, String userId, String type) {
        Intent intent = new Intent(context, ShortVideoDetailTabActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. Both show and the completion hook index into this list.
        playList = ShortVideoSession.getInstance().getPlayList();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.white));
        player = new JZVideoPlayerStandard(this) {
            @Override
            public void onAutoCompletion() {
                super.onAutoCompletion();
                // The next index comes from the session, so it follows whatever show stored last.
                // After index 2 of 5 it plays index 3, and after the last video playback stops.
                int next = ShortVideoSession.getInstance().getCurrentPosition() + 1;
                if (next < playList.size()) {
                    show(next);
                    // Started here because show only sets the video up.
                    player.startVideo();
                }
            }
        };
        layout.addView(player, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPUtils.dp2px(400)));
        info = new TextView(this);
        int padding = DPUtils.dp2px(15);
        info.setPadding(padding, padding, padding, padding);
        layout.addView(info);
        setContentView(layout);
        // Opens at the session's position. An out-of-range position leaves the player without a
        // video.
        show(ShortVideoSession.getInstance().getCurrentPosition());
    }

    private void show(int position) {
        // Out-of-range positions, including any position on an empty list, are ignored and leave
        // the session unchanged.
        if (position < 0 || position >= playList.size()) {
            return;
        }
        ShortVideoSession.getInstance().setCurrentPosition(position);
        ShortVideoInfoModel video = playList.get(position);
        // Only the first video entry is played. A video with no entries gets an empty url.
        String url = video.getVideos() == null || video.getVideos().isEmpty() ? "" : video.getVideos().get(0).getUrl();
        player.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, video.getTitle());
        ImageBinder.bind(player.thumbImageView, video.getThumbnail(), R.drawable.default_img);
        // Shows a 1-based counter: index 2 of 5 reads "3/5" followed by the title.
        info.setText((position + 1) + "/" + playList.size() + "  " + video.getTitle());
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave full screen. The activity
        // closes only if the player does not consume it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
