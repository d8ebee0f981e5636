/*
 * Signs up a new user by phone, password and SMS code, then logs in with the same credentials and
 * moves on to house binding. The get-code button calls requestSmsCode; the next button checks the
 * three fields and posts the registration. Only a reply with resultCode "1" and an inner code of
 * 200 counts as success, and only then does autoLogin run, storing the returned token, id and
 * mobile in AppContext before BindingHousesActivity opens. Each network failure or error reply
 * ends in a toast and leaves the user on this screen.
 */
package cn.velvabex.pws.property;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.velvabex.pws.property.Activity.BindingHousesActivity;
import cn.velvabex.pws.property.bean.LoginBean;
import cn.velvabex.pws.property.bean.Register_Bean;
import cn.velvabex.pws.property.bean.VerificationCodeBean;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private ConstraintLayout layout1;//根局部
    private Button obtainCodeBtn;//获取验证码按钮
    private Button nextActionBtn;//下一步按钮
    private EditText phoneEe;//手机号
    private EditText passwordEe;//密码
    private EditText codeEe;//验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Same status bar handling as MainActivity: transparent and drawn under on API 21 and up,
        // translucent on 19 and 20.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //添加 Flag 把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        layout1 = findViewById(R.id.layout1);//根局部
        obtainCodeBtn = findViewById(R.id.yanzhengma);//获取验证码
        nextActionBtn = findViewById(R.id.xiayibu);//下一步按钮
        phoneEe = findViewById(R.id.zhanghao);//手机号
        passwordEe = findViewById(R.id.mima_edittext);//密码
        codeEe = findViewById(R.id.yanzhengma_edittext);//验证码
        // Both buttons route to onClick, which switches on the view id.
        obtainCodeBtn.setOnClickListener(this);
        nextActionBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xiayibu:
                /**
                 * 注册用户信息提交接口
                 */
                if (TextUtils.isEmpty(phoneEe.getText())) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwordEe.getText())) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(codeEe.getText())) {
                    Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The phone number is sent as username, mobile and realName alike; email is
                    // empty, and the fixed flags gender 0, superAdmin 0, status 1 and loginCount 0
                    // go with every sign-up.
                    OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/registerUser.json")
                            .addHeader("token", AppContext.getInstance().getValue("token"))
                            .addParams("username", "" +phoneEe.getText().toString())
                            .addParams("password", passwordEe.getText().toString())
                            .addParams("mobile", phoneEe.getText().toString())
                            .addParams("realName", phoneEe.getText().toString())
                            .addParams("email", "")
                            .addParams("gender","0")
                            .addParams("superAdmin", "0")
                            .addParams("status", "1")
                            .addParams("loginCount", "0")
                            .addParams("smsCode", codeEe.getText().toString())
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(RegisterActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            // A reply that fails to parse gives null and a generic error toast.
                            Register_Bean registerBean = JsonUtil.fromJson(s, Register_Bean.class);
                            if (registerBean != null) {
                                // "1".equals(...) accepts a null resultCode, which falls through
                                // to the errorDesc branch.
                                if ("1".equals(registerBean.getResultCode())) {
                                    // Success needs both resultCode "1" and inner code 200; the
                                    // server message is shown if present, otherwise a default
                                    // success text.
                                    if (registerBean.getResult().getCode() == 200) {
                                        if (registerBean.getResult().getMsg() != null) {
                                            ToastUtil.show(RegisterActivity.this, registerBean.getResult().getMsg());
                                        } else {
                                            ToastUtil.show(RegisterActivity.this, "注册成功");
                                        }
                                        // The fields are read again when the reply arrives, so any
                                        // edits made while the request was in flight are what gets
                                        // logged in.
                                        autoLogin(phoneEe.getText().toString(),passwordEe.getText().toString());
                                    } else {
                                        // Any inner code other than 200 shows the server message
                                        // as it is.
                                        ToastUtil.show(RegisterActivity.this, registerBean.getResult().getMsg());
                                    }
                                } else {
                                    // A resultCode other than "1" shows errorDesc, or a generic
                                    // text when it is null.
                                    if (registerBean.getErrorDesc() == null) {
                                        ToastUtil.show(RegisterActivity.this, "获取错误!");
                                    } else {
                                        ToastUtil.show(RegisterActivity.this, registerBean.getErrorDesc());
                                    }
                                }
                            } else {
                                ToastUtil.show(RegisterActivity.this, "获取错误！");
                            }
                        }
                    });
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
     * @param phone
     * @param password 跳转到绑定房产界面
     */
    private void autoLogin(String phone, String password) {
            OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/login.json")
                    .addParams("username",phone)
                    .addParams("password",password)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Toast.makeText(RegisterActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String s, int i) {
                    LoginBean loginBean = JsonUtil.fromJson(s, LoginBean.class);
                    if (loginBean != null) {
                        if ("1".equals(loginBean.getResultCode())) {
                            if (loginBean.getResult().getCode() == 200) {
                                // The token saved here is what later requests, such as
                                // MainActivity.loadUserInfo, read from AppContext.
                                AppContext.getInstance().saveValue("token", loginBean.getResult().getData().getToken());
                                AppContext.getInstance().saveValue("id", loginBean.getResult().getData().getId() + "");
                                AppContext.getInstance().saveValue("mobile", loginBean.getResult().getData().getMobile());
                                Intent intent = new Intent(RegisterActivity.this, BindingHousesActivity.class);
                                intent.putExtra("a", "1");

                                startActivity(intent);
                            } else {
                                // When login is refused, the server message is shown, or a plain
                                // error text if there is none.
                                if (loginBean.getResult().getMsg() != null) {
                                    ToastUtil.show(RegisterActivity.this, loginBean.getResult().getMsg());
                                } else {
                                    ToastUtil.show(RegisterActivity.this, "error");
                                }
                            }
                        } else {
                            if (loginBean.getErrorDesc() == null) {
                                ToastUtil.show(RegisterActivity.this, "获取错误!");
                            } else {
                                ToastUtil.show(RegisterActivity.this, loginBean.getErrorDesc());
                            }
                        }
                    } else {
                        ToastUtil.show(RegisterActivity.this, "获取错误！");
                    }
                }
            });
    }

    /**
     * 获取短信验证码接口
     */
    private void requestSmsCode() {
            String phone = "" +phoneEe.getText() ;
            if (phone == null) {
                Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (phone.length() < 11) {
                Toast.makeText(RegisterActivity.this, "输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
            else {
                // mobile is read again from the field rather than taken from the checked string,
                // with the stored token as header.
                OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sdk/v1/sendSmsRand.json")
                        .addHeader("token", AppContext.getInstance().getValue("token"))
                        .addParams("templateId", "1")
                        .addParams("mobile", phoneEe.getText().toString())
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(RegisterActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        VerificationCodeBean codeBean = JsonUtil.fromJson(s, VerificationCodeBean.class);
                        if (codeBean != null) {
                            if ("1".equals(codeBean.getResultCode())) {
                                // Code 200 means the SMS was sent; other codes show the server
                                // message, or "error" when there is none.
                                if (codeBean.getResult().getCode() == 200) {
                                    ToastUtil.show(RegisterActivity.this, "发送成功！稍等！");
                                } else {
                                    if (codeBean.getResult().getMsg() != null) {
                                        ToastUtil.show(RegisterActivity.this, codeBean.getResult().getMsg());
                                    } else {
                                        ToastUtil.show(RegisterActivity.this, "error");
                                    }
                                }
                            } else {
                                // A resultCode other than "1" shows errorDesc, or a generic text
                                // when it is null.
                                if (codeBean.getErrorDesc() == null) {
                                    ToastUtil.show(RegisterActivity.this, "获取错误!");
                                } else {
                                    ToastUtil.show(RegisterActivity.this, codeBean.getErrorDesc());
                                }
                            }
                        } else {
                            ToastUtil.show(RegisterActivity.this, "获取错误！");
                        }
                    }
                });
            }

    }


}
