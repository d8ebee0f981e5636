/*
 * Robolectric tests of loginActivity. The tests cover restoring saved credentials, toggling
 * password visibility, and holding the login until a push token exists. They also check that
 * destroying the screen during that wait stops the login, and that an unticked agreement or a
 * wrong password is refused. The first test follows a full login: button2 shows a
 * LoginLoadingDialog, and the login is sent once XG_token is present. A success saves the token,
 * user id, profile and first binding to AppContext and preferences, then starts MainActivity.
 */
package cn.velvabex.pws.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.UserHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void savedAccountWaitsForPushTokenLogsInAndOpensMain() {
        Gateway.reset();
        // Saved before the activity is built, because the fields are filled in when the screen is
        // created.
        PreferenceUtils.putStringPref(RuntimeEnvironment.getApplication(), "userName", "13800000002");
        PreferenceUtils.putStringPref(RuntimeEnvironment.getApplication(), "password", "123456");
        loginActivity activity = Robolectric.buildActivity(loginActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.mima_edittext);
        assertEquals("13800000002", ((EditText) activity.findViewById(R.id.zhanghao)).getText().toString());
        assertEquals("123456", password.getText().toString());
        // The first click shows the password text and the second click masks it again.
        activity.findViewById(R.id.mima).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.mima).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // no push token yet: the loading dialog stays and nothing is sent
        Wait.until(() -> AppContext.getInstance().getValue("XG_token") != null);
        String pushToken = AppContext.getInstance().getValue("XG_token");
        AppContext.getInstance().remove("XG_token");
        activity.findViewById(R.id.button2).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoginLoadingDialog);
        // After six simulated seconds the dialog is still up and nothing has started, so the
        // screen keeps waiting for the token rather than giving up or logging in without it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(loading.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Putting the token back lets the pending login go out.
        AppContext.getInstance().saveValue("XG_token", pushToken);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String token = AppContext.getInstance().getValue("token");
        assertFalse(token.isEmpty());
        // The same token is kept in AppContext and in preferences.
        assertEquals(token, PreferenceUtils.getStringPref(activity, "token", ""));
        assertEquals("2", AppContext.getInstance().getValue("userId"));
        assertEquals("李业主", UserHelper.getUserInfo().getRealName());
        assertTrue(PreferenceUtils.getStringPref(activity, "userBind", "").contains("翠湖花园"));
        // companyId, owner and employee come as strings from the first entry of the user's
        // bindings.
        assertEquals("1", AppContext.getInstance().getValue("companyId"));
        assertEquals("1", AppContext.getInstance().getValue("owner"));
        assertEquals("0", AppContext.getInstance().getValue("employee"));
    }

    @Test
    public void leavingTheScreenWhileWaitingForThePushTokenSendsNoLogin() {
        Wait.until(() -> AppContext.getInstance().getValue("XG_token") != null);
        String pushToken = AppContext.getInstance().getValue("XG_token");
        AppContext.getInstance().remove("XG_token");
        ActivityController<loginActivity> screen = Robolectric.buildActivity(loginActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.zhanghao)).setText("13800000002");
        ((EditText) screen.get().findViewById(R.id.mima_edittext)).setText("123456");
        screen.get().findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Destroyed while the login still waits for the token.
        screen.pause().stop().destroy();

        AppContext.getInstance().saveValue("XG_token", pushToken);
        // Two rounds of two simulated seconds, each followed by waiting for the gateway's replies,
        // give the waiting login time to send if it still would.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Gateway.awaitReplies();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());
        // The stored token stays empty, so no login reply was saved.
        assertEquals("", AppContext.getInstance().getValue("token"));
    }

    @Test
    public void agreementOffAndWrongPasswordAreRefused() {
        loginActivity activity = Robolectric.buildActivity(loginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.zhanghao)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.mima_edittext)).setText("wrong");
        // The agreement starts ticked; this click unticks it.
        activity.findViewById(R.id.xieyi).performClick();
        activity.findViewById(R.id.button2).performClick();
        assertEquals("请勾选物业协议", ShadowToast.getTextOfLatestToast());
        // The agreement check comes before the loading dialog, so no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.xieyi).performClick();
        activity.findViewById(R.id.button2).performClick();
        // The wrong-password toast follows the gateway's reply, so it is awaited.
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", AppContext.getInstance().getValue("token"));
    }
}
