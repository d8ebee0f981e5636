/*
 * Robolectric tests of MainActivity covering tab switching and tab colours, and the return to
 * login on a rejected token or a logout event. They also cover double-back exit, and how
 * notifications opened through PopupPushActivity pick a tab, a notice or a page. Every test starts
 * with SignedIn.as, so the gateway and the stored session are reseeded. The test class subscribes
 * itself to EventBus to catch the CloseEvent that follows a logout message. shown() reports which
 * fragment is visible in the holder.
 */
package cn.velvabex.pws.property;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.WXPageActivity;
import cn.velvabex.moxin.mxmp.event.CloseEvent;
import cn.velvabex.moxin.mxmp.event.MessageEvent;
import cn.velvabex.pws.property.Activity.Home_list_activity;
import cn.velvabex.pws.property.Fragment.News_fragment;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by onClose only while this test object is registered on EventBus.
     */
    private CloseEvent closed;

    @Subscribe
    public void onClose(CloseEvent event) {
        closed = event;
    }

    private static int colour(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Several fragments can sit in the holder; the visible tab is the first one that is not
     * hidden. Returns null when none is.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.holder && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndTheProfileIsStored() {
        SignedIn.as(SignedIn.OWNER);
        MainActivity main = SignedIn.main();
        AppContext app = AppContext.getInstance();
        // After the profile call, MainActivity stores the user's id, name and mobile under these
        // keys.
        assertEquals("2", app.getValue("id"));
        assertEquals("李业主", app.getValue("realName"));
        assertEquals("13800000002", app.getValue("mobile"));

        // Each row holds a tab button, its label and its icon; Home is clicked last, which returns
        // to the starting tab.
        int[][] tabs = {{R.id.news, R.id.newstext, R.id.newsimg}, {R.id.services, R.id.servicestext, R.id.servicesimg},
                {R.id.me, R.id.metext, R.id.meimg}, {R.id.home, R.id.hometext, R.id.homeimg}};
        String[] fragments = {"News_fragment", "Services_fragment", "Me_fragment", "Home_fragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i][0]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(fragments[i], shown(main).getClass().getSimpleName());
            for (int[] tab : tabs) {
                // Rows are compared by reference to find the clicked one. Only it gets the blue
                // label and a selected icon; every other label is grey.
                assertEquals(tab == tabs[i] ? 0xFF558CFE : 0xFFA2A2A2, colour(main, tab[1]));
                assertEquals(tab == tabs[i], main.findViewById(tab[2]).isSelected());
            }
        }
    }

    @Test
    public void aBadTokenOrALogoutEventGoesBackToLogin() {
        SignedIn.as(SignedIn.OWNER);
        // The token is overwritten after sign-in, so the gateway rejects MainActivity's calls and
        // the activity finishes toward login.
        AppContext.getInstance().saveValue("token", "expired");
        ActivityController<MainActivity> expired = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = expired.get();
        Wait.until(main::isFinishing);
        assertEquals(loginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        expired.pause().stop().destroy();
        // Once destroyed, the activity is off EventBus, so later events cannot reach it.
        assertFalse(EventBus.getDefault().isRegistered(main));

        SignedIn.as(SignedIn.OWNER);
        main = SignedIn.main();
        EventBus.getDefault().register(this);
        Map<String, String> data = new HashMap<>();
        data.put("action", "session_timeout");
        data.put("closeall", "true");
        // A session_timeout logout with closeall set leads to a CloseEvent with code 0, finishes
        // the activity and starts login.
        EventBus.getDefault().post(new MessageEvent("logout", data));
        EventBus.getDefault().unregister(this);
        assertEquals(0, closed.code);
        assertTrue(main.isFinishing());
        assertEquals(loginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        SignedIn.as(SignedIn.OWNER);
        MainActivity main = SignedIn.main();
        // The first back press only warns with a toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second press calls System.exit. This manager allows every permission, so restoring
        // it later works, but it turns the exit into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press did not try to exit.
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored even on failure, so later tests can run.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        // Advances three simulated seconds so delayed main-thread tasks from the back presses run
        // within this test.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Opens a notification in PopupPushActivity and starts the MainActivity it asks for. */
    private static MainActivity pushed(String ext) {
        // ext carries the notification's JSON payload that decides where MainActivity goes.
        Intent popup = new Intent().putExtra("title", "t").putExtra("summary", "s").putExtra("ext", ext);
        PopupPushActivity push = Robolectric.buildActivity(PopupPushActivity.class, popup).setup().get();
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(push.isFinishing());
        // PopupPushActivity only starts MainActivity and finishes, so MainActivity is built from
        // the recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void aNotificationOpensNewsANoticeOrAPageAndWithoutATokenLogin() {
        SignedIn.as(SignedIn.OWNER);
        // action_type 1 with "message" opens the News tab in place of Home.
        MainActivity main = pushed("{\"action_type\":\"1\",\"activity\":\"message\"}");
        assertTrue(shown(main) instanceof News_fragment);
        assertEquals(0xFF558CFE, colour(main, R.id.newstext));
        assertEquals(0xFFA2A2A2, colour(main, R.id.hometext));

        // For "notice_3" the part after the underscore becomes the long id 3 passed to
        // Home_list_activity.
        Intent notice = shadowOf(pushed("{\"action_type\":\"1\",\"activity\":\"notice_3\"}")).getNextStartedActivity();
        assertEquals(Home_list_activity.class.getName(), notice.getComponent().getClassName());
        assertEquals(3L, notice.getLongExtra("id", 0));

        // action_type 2 treats activity as a script path under the gateway's js/view/ base.
        Intent page = shadowOf(pushed("{\"action_type\":\"2\",\"activity\":\"repair/index.js\"}")).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://203.0.113.10:7766/js/view/repair/index.js", page.getDataString());

        // Without a stored token, the same notification leads to login.
        AppContext.getInstance().remove("token");
        Intent login = shadowOf(pushed("{\"action_type\":\"1\",\"activity\":\"message\"}")).getNextStartedActivity();
        assertEquals(loginActivity.class.getName(), login.getComponent().getClassName());
    }
}
