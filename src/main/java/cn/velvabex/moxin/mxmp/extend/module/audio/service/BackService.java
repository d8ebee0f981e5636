/*
 * Passes the "url" string and "autoplay" flag from a starting or binding intent to the shared
 * PlaybackManager, which loads the audio and may start it; the service itself keeps no state.
 */
package cn.velvabex.moxin.mxmp.extend.module.audio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台播放音频
 */
public class BackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra("url");
        boolean autoplay = intent.getBooleanExtra("autoplay", false);
        PlaybackManager.getInstance().load(url,autoplay);
        // Binding hands the caller no binder; the bind call serves only to trigger the load.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent and no url.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("url");
        boolean autoplay = intent.getBooleanExtra("autoplay", false);
        PlaybackManager.getInstance().load(url,autoplay);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
