/*
 * Robolectric tests of registration started from the login screen. One test runs a full path:
 * request an SMS code, register, pick houses in BindingHousesActivity, then log in and reach
 * MainActivity. The other checks the refusals for a missing or short phone, a missing password and
 * a missing code. openRegister opens the register screen from the login screen's button. next
 * waits for each started intent and consumes it, so that screen can be built from it by hand,
 * because Robolectric only records started activities.
 */
package cn.velvabex.pws.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.pws.property.Activity.BindingHousesActivity;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new user from the login screen: register, bind a house, log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void newUserRegistersBindsAHouseAndLogsIn() {
        // Reseeds the gateway so this phone is not registered yet.
        Gateway.reset();
        RegisterActivity register = openRegister();
        type(register, R.id.zhanghao, "13800000003");
        register.findViewById(R.id.yanzhengma).performClick();
        Wait.until(() -> "发送成功！稍等！".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.yanzhengma_edittext, Gateway.smsCode("13800000003"));
        type(register, R.id.mima_edittext, "pass03");
        register.findViewById(R.id.xiayibu).performClick();
        Intent toBinding = next(register);
        assertEquals(BindingHousesActivity.class.getName(), toBinding.getComponent().getClassName());
        assertEquals("1", toBinding.getStringExtra("a"));
        // Registration stores the new mobile before the binding screen opens.
        assertEquals("13800000003", AppContext.getInstance().getValue("mobile"));

        BindingHousesActivity binding = Robolectric.buildActivity(BindingHousesActivity.class, toBinding).setup().get();
        ListView list = binding.findViewById(R.id.recyclerView);
        // Waits for the two house rows from the gateway.
        Wait.until(() -> list.getChildCount() == 2);
        binding.findViewById(R.id.btn).performClick();
        // Confirming with nothing chosen is refused.
        assertEquals("您没有选择房屋！！", ShadowToast.getTextOfLatestToast());
        // choose both, then take the second back: only the first is bound
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        binding.findViewById(R.id.btn).performClick();
        Intent toLogin = next(binding);
        assertEquals(loginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The binding screen finishes once it has sent the user to login.
        assertTrue(binding.isFinishing());

        loginActivity login = Robolectric.buildActivity(loginActivity.class, toLogin).setup().get();
        type(login, R.id.zhanghao, "13800000003");
        type(login, R.id.mima_edittext, "pass03");
        login.findViewById(R.id.button2).performClick();
        Intent toMain = next(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // After MainActivity loads the profile, the new user's stored real name is the phone
        // number.
        Wait.until(() -> "13800000003".equals(AppContext.getInstance().getValue("realName")));
        String bind = PreferenceUtils.getStringPref(login, "userBind", "");
        // The first argument is shown as the failure message, so a failing check prints the stored
        // bindings.
        assertTrue(bind, bind.contains("翠湖花园") && !bind.contains("安居小区"));
        assertEquals("1", AppContext.getInstance().getValue("owner"));
    }

    @Test
    public void emptyOrShortPhoneEmptyPasswordAndCodeAreRefused() {
        // With a password and a code but no phone, the phone is reported first.
        RegisterActivity register = openRegister();
        type(register, R.id.mima_edittext, "pass03");
        type(register, R.id.yanzhengma_edittext, "123456");
        register.findViewById(R.id.xiayibu).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.mima_edittext, "");
        type(register, R.id.yanzhengma_edittext, "");
        // Seven digits: the send-code button rejects the phone as malformed.
        type(register, R.id.zhanghao, "1380000");
        register.findViewById(R.id.yanzhengma).performClick();
        assertEquals("输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // With this phone still entered, the next-step button reports the missing password, not
        // the short phone.
        register.findViewById(R.id.xiayibu).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.mima_edittext, "pass03");
        register.findViewById(R.id.xiayibu).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts started a screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    private static RegisterActivity openRegister() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        login.findViewById(R.id.button).performClick();
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The start follows an asynchronous reply, so it is awaited; getNextStartedActivity then
     * consumes it, so the next call sees the following start.
     */
    static Intent next(Activity activity) {
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
