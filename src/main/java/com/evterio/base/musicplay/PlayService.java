/*
 * Wraps one MediaPlayer: play stops and releases the previous player, then prepares the new url
 * asynchronously and starts it when ready; completion, a data-source error, stop and onDestroy all
 * release the player and clear the title.
 */
package com.evterio.base.musicplay;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

/**
 * The audio play service that Home binds: plays one audio at a time and tells what it is playing.
 */
public class PlayService extends Service {
    private final PlayBinder binder = new PlayBinder();
    private MediaPlayer player;
    private String playingTitle;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void play(String url, String title) {
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> stop());
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // The title is set before preparation ends, so getPlayingTitle is non-null while the
            // audio is still loading.
            playingTitle = title;
        } catch (IOException e) {
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingTitle = null;
    }

    /** null when nothing plays */
    public String getPlayingTitle() {
        return playingTitle;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    /**
     * Handed out by onBind so a bound client can call the service's methods directly.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
