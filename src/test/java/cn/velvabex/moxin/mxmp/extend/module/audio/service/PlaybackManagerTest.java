/*
 * Drives audio playback through BackService and the PlaybackManager singleton under Robolectric,
 * with ShadowMediaPlayer supplying fake media info for each URL. The test object registers itself
 * on the default EventBus, so onEvent collects every PlaybackEvent posted while it is registered.
 * The first test checks the order of posted states and the duration carried by the state 2 event.
 * The second checks volume scaling, a data source that throws, and a restart without an intent.
 * PlaybackManager is shared, so each test stops playback and its timer in finally to keep state
 * from reaching the next test.
 */
package cn.velvabex.moxin.mxmp.extend.module.audio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;

import cn.velvabex.moxin.mxmp.extend.module.audio.event.PlaybackEvent;
import cn.velvabex.pws.property.testing.Wait;

import java.io.IOException;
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
    /**
     * The polling lambda in Wait.until streams over this list while events can still be added. A
     * copy-on-write list lets that iteration run without a ConcurrentModificationException.
     */
    private final List<PlaybackEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(PlaybackEvent event) {
        events.add(event);
    }

    @Test
    public void backServicePlaysTheUrlAndPostsStartAndProgress() {
        String url = "http://203.0.113.10:7766/audio/notice.mp3";
        // The media info must be registered before the service loads the URL, or the shadow player
        // has nothing for that source. MediaInfo(60000, 0) gives a 60000 ms duration, which the
        // state 2 event is later asserted to carry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackService.class)
                    .putExtra("url", url).putExtra("autoplay", true);
            // startCommand(0, 1) delivers the intent with flags 0 and start id 1. With autoplay
            // true, the first event is state 1 and isPlaying is already true when the call
            // returns.
            Robolectric.buildService(BackService.class, intent).create().startCommand(0, 1);
            assertEquals(1, events.get(0).state);
            assertTrue(PlaybackManager.getInstance().isPlaying());
            // The state 2 event arrives later than the call that starts playback, so the test
            // polls for it instead of asserting at once.
            Wait.until(() -> events.stream().anyMatch(e -> e.state == 2));
            assertEquals(60000, events.stream().filter(e -> e.state == 2).findFirst().get().duration);
        } finally {
            // Unregistering in finally stops a failed assertion from leaving this object
            // subscribed, where it would collect events from other tests.
            EventBus.getDefault().unregister(this);
            PlaybackManager.getInstance().stop();
            PlaybackManager.getInstance().stopTimer();
        }
    }

    @Test
    public void volumeIsAPercentAnUnreadableUrlStartsNothingAndARestartWithoutIntentLoadsNothing() {
        String url = "http://203.0.113.10:7766/audio/bell.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlaybackManager manager = PlaybackManager.getInstance();
        try {
            manager.load(url, false);
            // setVolume takes a percent: 50 becomes 50 / 100 = 0.5f on the player's left channel,
            // checked to within 0.001.
            manager.setVolume(50);
            assertEquals(0.5f, shadowOf(PlaybackManager.player).getLeftVolume(), 0.001f);

            String broken = "http://203.0.113.10:7766/audio/missing.mp3";
            // addException makes the shadow player throw this IOException when the broken URL is
            // set as its data source.
            ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(broken)),
                    new IOException("not found"));
            // Loading the broken URL with autoplay true and then calling start still leaves
            // isPlaying false.
            manager.load(broken, true);
            manager.start();
            assertFalse(manager.isPlaying());

            BackService service = Robolectric.buildService(BackService.class).create().get();
            // A restart with a null intent returns START_STICKY. The manager's url is still the
            // broken one afterwards, which shows that nothing new was loaded.
            assertEquals(Service.START_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
            assertEquals(broken, manager.url);
        } finally {
            manager.stop();
            manager.stopTimer();
        }
    }
}
