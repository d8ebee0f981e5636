/*
 * Wraps one MediaPlayer, held in a static field, and reports its life as PlaybackEvent posts on
 * the default EventBus. load builds the player from a url, start attaches the listeners, starts a
 * 500 ms progress timer and plays, and stop or release free the player. The timer ticks on its own
 * thread and hands each tick to a Handler, which reads position and duration and posts a progress
 * event. start does nothing while url is null, so load has to run first.
 */
package cn.velvabex.moxin.mxmp.extend.module.audio.service;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.velvabex.moxin.mxmp.AppletHost;
import cn.velvabex.moxin.mxmp.extend.module.audio.event.PlaybackEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PlaybackManager {

    public String url;
    /**
     * Created lazily by getInstance; BackService always goes through getInstance, so its loads
     * share this one object.
     */
    public static PlaybackManager instance;
    public static PlaybackManager getInstance(){
        if(instance == null){
            instance = new PlaybackManager();
        }
        return instance;
    }
    /**
     * Lets callers check for a manager without creating one, as getInstance would.
     */
    public static boolean hasInstance(){
        return instance != null;
    }

    public Timer progressTimer;
    /**
     * Static, so a second manager built through the public constructor would still drive the same
     * player.
     */
    public static MediaPlayer player = null;

    public PlaybackManager(){

    }
    /**
     * Frees the player but keeps url, so a later start reloads the same source; stop also clears
     * url.
     */
    public void release(){
        if(player != null){
            try {
                player .stop();
            } catch (IllegalStateException e) {
                // A player in the error state can't stop; it is released all the same.
            } finally {
                player .release();
                player = null;
            }
        }
    }
    public void load(String url,boolean autoplay){
        this.url = url;
        try {
            if(player != null){
                this.release();
            }
            // MediaPlayer.create prepares the source synchronously and returns null if that fails,
            // which start checks for.
            player = MediaPlayer.create(AppletHost.getInstance().getApplication(), Uri.parse(url));
            if(autoplay){
                this.start();
            }
        } catch (Exception e) {
            // Failures are only printed; player may then be null while url already holds the new
            // value.
            e.printStackTrace();
        }
    }

    public void start(){
        if(url == null){
            return;
        }
        // Rebuilds a released player from the kept url, without autoplay so that load doesn't call
        // start again.
        if(player == null){
            this.load(url,false);
        }
        // A url that can't be opened leaves no player, and nothing starts.
        if(player == null){
            return;
        }
        // Listeners are set on every start because load replaces the player object, and the old
        // one's listeners go with it.
        attachListeners();
        startTimer();
        player.start();
        EventBus.getDefault().post(new PlaybackEvent(1));

    }
    public void pause(){
        if(player != null){
            player.pause();
        }

    }
    public void stop(){
        if(player != null){
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // A player in the error state can't stop; it is released all the same.
            }
            player.release();
            player = null;
            // Clearing url turns a later start into a no-op until load runs again.
            url = null;
        }
    }
    public void seekTo(int position){
        if(player != null){
            player.seekTo(position);
            // Seeking also resumes playback, even from a pause.
            player.start();
        }

    }
    public boolean isPlaying(){
        if(player != null){
            return player.isPlaying();
        }
        return false;
    }
    public void setLooping(boolean loop){
        if(player != null){
            player.setLooping(loop);
        }
    }
    public void attachListeners(){
        if(player == null){
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                EventBus.getDefault().post(new PlaybackEvent(0));
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                EventBus.getDefault().post(new PlaybackEvent(3));
                stopTimer();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                EventBus.getDefault().post(new PlaybackEvent(4));
                stopTimer();
                // Returning false makes MediaPlayer also call the completion listener, so a state
                // 3 event follows this state 4 one.
                return false;
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                EventBus.getDefault().post(new PlaybackEvent(5));
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffer percent is dropped; listeners get only the state code, with position
                // and duration at 0.
                EventBus.getDefault().post(new PlaybackEvent(6));
            }
        });

    }

    public void stopTimer() {
        // Cancelling stops future ticks, but a message already queued to the handler can still
        // post one more progress event.
        if (progressTimer != null) progressTimer.cancel();
        progressTimer = null;
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only the timer's tick (what == 1) is handled; once the player is gone, the tick
            // shuts the timer down.
            if (msg.what == 1) {
                if (player != null) {
                    EventBus.getDefault().post(new PlaybackEvent(player.getCurrentPosition(), player.getDuration(), 2));
                } else {
                    stopTimer();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 开启播放进度定时任务
     */
    public void startTimer() {
        if(progressTimer != null){
            // Cancelling the running timer first keeps repeated starts from leaving two timers
            // posting progress.
            this.progressTimer.cancel();
        }
        progressTimer = new Timer();
        TimerTask timeTask = new TimerTask(){
            public void run() {
                Message m = new Message();
                m.what = 1;
                // The TimerTask runs on the Timer's thread; sending through handler moves the
                // player reads onto the handler's thread.
                handler.sendMessage(m);
            }
        };
        progressTimer.schedule(timeTask, 0, 500); //设置每500ms发送一次更新进度消息
    }
    /**
     * 设置音量
     * @param percent 0 to 100; the player takes 0.0 to 1.0
     */
    public void setVolume(int percent) {
        if(player != null){
            // For example, 50 becomes 0.5f on both channels; values outside 0 to 100 pass through
            // unchecked.
            player.setVolume(percent / 100f, percent / 100f);
        }
    }

}
