/*
 * Runs AppletHost as the app starts it and collects every LogEvent and AppEvent from the default
 * EventBus into a list that test code reads. One test checks that Weex log lines become LogEvents.
 * Another checks how the debug host and port are chosen from the default, a cached host and
 * ServerSettings. The third connects the debug socket to a MockWebServer WebSocket peer and checks
 * refresh throttling and reconnecting after a close. Teardown unregisters, closes the SocketClient
 * singleton and the peers, and stops the server, so no connection carries into the next test.
 */
package cn.velvabex.moxin.mxmp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Message;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.moxin.mxmp.event.AppEvent;
import cn.velvabex.moxin.mxmp.event.LogEvent;
import cn.velvabex.moxin.mxmp.socket.SocketClient;
import cn.velvabex.moxin.mxmp.support.ServerSettings;
import cn.velvabex.pws.property.testing.Wait;

import com.taobao.weex.utils.WXLogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** AppletHost as the application starts it (AppContext calls init). */
@RunWith(RobolectricTestRunner.class)
public class AppletHostTest {
    /**
     * Preferences and ServerSettings are written through this application, where AppletHost reads
     * them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, so adds from posting threads and reads or iteration on the test thread
     * do not clash.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final MockWebServer devServer = new MockWebServer();
    /**
     * Server-side sockets, one added per accepted upgrade in onOpen, so the list size counts
     * connections made.
     */
    private final List<WebSocket> peers = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        // Closes the shared socket client so the next test does not start with the previous test's
        // connection open.
        SocketClient.getInstance().close();
        for (WebSocket peer : peers) {
            peer.close(1000, null);
        }
        devServer.shutdown();
    }

    @Subscribe
    public void on(LogEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(AppEvent event) {
        events.add(event);
    }

    @Test
    public void weexLogLinesArePostedAsLogEvents() {
        WXLogUtils.warn("page.js", "bundle is old");

        // Read without waiting, because the default subscriber mode delivers on the posting
        // thread, and the warn is the first event this test produces.
        LogEvent event = (LogEvent) events.get(0);
        assertEquals("warn", event.level);
        assertEquals("bundle is old", event.msg);
        assertEquals("page.js", event.jsname);
    }

    @Test
    public void hostFromSettingThenCachedHostThenDefault_portDefault9897() {
        AppletHost host = AppletHost.getInstance();
        // With no setting and no cached host, the host is the default shown and the socket port is
        // 9897.
        assertEquals("203.0.113.10", host.getHost());
        assertEquals("9897", host.getSocketPort());

        PreferenceUtils.putStringPref(app, "mxmp_cachedHost", "http://10.0.0.2:7766/");
        assertEquals("10.0.0.2", host.getHost());

        // A URL in ServerSettings wins over the cached host, and its socket port replaces 9897.
        ServerSettings settings = new ServerSettings(app);
        settings.setUrl("http://10.0.0.1:8080/");
        settings.setSocketPort("9000");
        assertEquals("10.0.0.1", host.getHost());
        assertEquals("9000", host.getSocketPort());
    }

    @Test
    public void debugSocketRefreshesThrottledAndReconnectsAfterClose() throws Exception {
        // Two upgrade responses: the first serves the connection the reconnect event makes, the
        // second serves the reconnect after the peer closes.
        devServer.enqueue(new MockResponse().withWebSocketUpgrade(peer()));
        devServer.enqueue(new MockResponse().withWebSocketUpgrade(peer()));
        devServer.start();
        ServerSettings settings = new ServerSettings(app);
        settings.setUrl("http://127.0.0.1:" + devServer.getPort() + "/");
        settings.setSocketPort(String.valueOf(devServer.getPort()));
        // Makes AppletHost connect to the settings host and port just saved, that is, the mock
        // server.
        EventBus.getDefault().post(new AppEvent("reconnect"));
        Wait.until(() -> peers.size() == 1);

        // two quick refreshes give one
        peers.get(0).send("refresh");
        peers.get(0).send("refresh");
        // Gives up after 15 seconds; assertTrue fails the test once the deadline passes.
        long end = System.currentTimeMillis() + 15_000;
        // Without this wait, the second message could arrive after idle() ran, and the count of 1
        // would not show that the throttle dropped it.
        while (queuedRefreshes() < 2) { // both reach the main looper's queue before it runs
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // Runs every queued main-looper message on the test thread, so both refreshes are handled
        // before the count is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, refreshes());
        // a later one, past the 300 ms that the throttle counts on the wall clock, gives one more
        Thread.sleep(400);
        peers.get(0).send("refresh");
        Wait.until(() -> refreshes() == 2);

        // Closing from the server side makes AppletHost reconnect, which takes the second enqueued
        // upgrade and adds a second peer.
        peers.get(0).close(1000, "bye");
        Wait.until(() -> peers.size() == 2);
    }

    private WebSocketListener peer() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                peers.add(webSocket);
            }
        };
    }

    /**
     * Walks the main MessageQueue's private message list by reflection while holding the queue's
     * lock, and counts the messages whose what is 275.
     */
    private int queuedRefreshes() {
        int n = 0;
        synchronized (getMainLooper().getQueue()) {
            Message m = ReflectionHelpers.getField(getMainLooper().getQueue(), "mMessages");
            for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.what == 275) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Counts the AppEvents named "refresh" this test received, whatever thread posted them.
     */
    private int refreshes() {
        int n = 0;
        for (Object event : events) {
            if (event instanceof AppEvent && "refresh".equals(((AppEvent) event).name)) {
                n++;
            }
        }
        return n;
    }
}
