package com.evterio.base.musicplay;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The audio play service that Home binds.
 */
public class PlayService extends Service {
    private final PlayBinder binder = new PlayBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
