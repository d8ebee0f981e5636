package cn.velvabex.moxin.mxmp.extend.module.audio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import cn.velvabex.moxin.mxmp.extend.module.audio.event.PlaybackEvent;
import cn.velvabex.pws.property.testing.Wait;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackManagerTest {
    private final List<PlaybackEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(PlaybackEvent event) {
        events.add(event);
    }

    @Test
    public void backServicePlaysTheUrlAndPostsStartAndProgress() {
        String url = "http://203.0.113.10:7766/audio/notice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackService.class)
                    .putExtra("url", url).putExtra("autoplay", true);
            Robolectric.buildService(BackService.class, intent).create().startCommand(0, 1);
            assertEquals(1, events.get(0).state);
            assertTrue(PlaybackManager.getInstance().isPlaying());
            Wait.until(() -> events.stream().anyMatch(e -> e.state == 2));
            assertEquals(60000, events.stream().filter(e -> e.state == 2).findFirst().get().duration);
        } finally {
            EventBus.getDefault().unregister(this);
            PlaybackManager.getInstance().stop();
            PlaybackManager.getInstance().stopTimer();
        }
    }
}
