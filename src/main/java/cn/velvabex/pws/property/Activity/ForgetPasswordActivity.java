/*
 * Password reset screen: the user types a phone number, asks for an SMS code, then submits that
 * code with a new password. Both buttons land in the one onClick, which tells them apart by view
 * id. requestSmsCode and resetPassword each post form fields read from the EditTexts at the moment
 * of the click, and report the outcome by toast. Both replies are judged in three steps: no parsed
 * bean, then an outer resultCode other than "1", then the inner result code, where only 200 counts
 * as success.
 */
package cn.velvabex.pws.property.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.bean.Register_Bean;
import cn.velvabex.pws.property.bean.VerificationCodeBean;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 忘记密码：手机号、短信验证码、新密码，重置后回到登录
 */
public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText phoneEe;//手机号
    private EditText codeEe;//验证码
    private EditText passwordEe;//新密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        phoneEe = findViewById(R.id.zhanghao);
        codeEe = findViewById(R.id.yanzhengma_edittext);
        passwordEe = findViewById(R.id.mima_edittext);
        // The activity itself listens to both buttons, so onClick has to dispatch on the id of the
        // view that was clicked.
        findViewById(R.id.yanzhengma).setOnClickListener(this);
        findViewById(R.id.tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tijiao:
                // The password is checked before the code, so with both empty only the password
                // toast shows. The phone field is not checked on this path and is sent as typed.
                if (TextUtils.isEmpty(passwordEe.getText())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(codeEe.getText())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    resetPassword();
                }
                break;
            case R.id.yanzhengma:
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码接口，成功后回到登录
     */
    private void resetPassword() {
        // Sends mobile, smsCode and password as form parameters. The token is not added here,
        // unlike the screens used after login.
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/resetPassword.json")
                .addParams("mobile", phoneEe.getText().toString())
                .addParams("smsCode", codeEe.getText().toString())
                .addParams("password", passwordEe.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ForgetPasswordActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                Register_Bean resetBean = JsonUtil.fromJson(s, Register_Bean.class);
                // A null bean gets a fixed message. Otherwise a resultCode of "1" means the
                // gateway accepted the call, and the inner result then decides whether the reset
                // itself worked.
                if (resetBean == null) {
                    ToastUtil.show(ForgetPasswordActivity.this, "获取错误！");
                } else if (!"1".equals(resetBean.getResultCode())) {
                    // Falls back to a fixed message when the gateway gives no errorDesc.
                    ToastUtil.show(ForgetPasswordActivity.this, resetBean.getErrorDesc() == null ? "获取错误!" : resetBean.getErrorDesc());
                } else if (resetBean.getResult().getCode() == 200) {
                    ToastUtil.show(ForgetPasswordActivity.this, resetBean.getResult().getMsg());
                    finish();
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, resetBean.getResult().getMsg());
                }
            }
        });
    }

    /**
     * 获取短信验证码接口
     */
    private void requestSmsCode() {
        String phone = phoneEe.getText().toString();
        // Only length is tested, and only a length under 11 is rejected. For example, "1380000000"
        // (10 characters) stops here, while "13800000000" or a longer or non-digit entry is sent.
        if (phone.length() < 11) {
            Toast.makeText(ForgetPasswordActivity.this, "输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // templateId is fixed at "1". The reply is read only to report whether sending worked;
        // nothing from it is kept.
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sdk/v1/sendSmsRand.json")
                .addParams("templateId", "1")
                .addParams("mobile", phone)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ForgetPasswordActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                VerificationCodeBean codeBean = JsonUtil.fromJson(s, VerificationCodeBean.class);
                if (codeBean == null) {
                    ToastUtil.show(ForgetPasswordActivity.this, "获取错误！");
                } else if (!"1".equals(codeBean.getResultCode())) {
                    ToastUtil.show(ForgetPasswordActivity.this, codeBean.getErrorDesc() == null ? "获取错误!" : codeBean.getErrorDesc());
                } else if (codeBean.getResult().getCode() == 200) {
                    // Success here only means the SMS was sent. The user still has to type the
                    // code into codeEe before submitting.
                    ToastUtil.show(ForgetPasswordActivity.this, "发送成功！稍等！");
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, codeBean.getResult().getMsg());
                }
            }
        });
    }
}
