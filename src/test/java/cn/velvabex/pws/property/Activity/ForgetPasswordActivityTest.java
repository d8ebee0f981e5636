/*
 * Walks a password reset from the login screen through to a new login. A phone number that is too
 * short is refused before any request is sent. A valid number gets an SMS code, a wrong code keeps
 * the reset screen open, and the code the gateway issued resets the password and finishes the
 * screen. The same login activity then signs in with the new password and must start MainActivity.
 */
package cn.velvabex.pws.property.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.velvabex.pws.property.MainActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.loginActivity;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void resetsPasswordWithSmsCodeThenLogsInWithIt() {
        Gateway.reset();
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // The intent this click starts is used to build ForgetPasswordActivity.
        login.findViewById(R.id.textView2).performClick();
        ForgetPasswordActivity forget = Robolectric
                .buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Seven digits are refused locally, so the toast is asserted at once without waiting.
        type(forget, R.id.zhanghao, "1380000");
        forget.findViewById(R.id.yanzhengma).performClick();
        assertEquals("输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.zhanghao, "13800000002");
        forget.findViewById(R.id.yanzhengma).performClick();
        // For a valid number the toast follows the gateway's reply, so the test waits for it.
        Wait.until(() -> "发送成功！稍等！".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.mima_edittext, "654321");
        // "0" serves as a wrong code here.
        type(forget, R.id.yanzhengma_edittext, "0");
        forget.findViewById(R.id.tijiao).performClick();
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());

        // Gateway.smsCode returns the code the gateway issued for this number.
        type(forget, R.id.yanzhengma_edittext, Gateway.smsCode("13800000002"));
        forget.findViewById(R.id.tijiao).performClick();
        Wait.until(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        type(login, R.id.zhanghao, "13800000002");
        type(login, R.id.mima_edittext, "654321");
        // The login uses the new password, so starting MainActivity shows the reset took effect.
        login.findViewById(R.id.button2).performClick();
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets the text of the EditText with the given id. The cast throws if that view is not an
     * EditText.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
