/*
 * Signs a user in and sends them to the main screen once their bound projects are known. onCreate
 * fills the account and password from preferences and shows the app version. Tapping login clears
 * any stored token and shows a loading dialog; after three seconds it polls once per second until
 * a push token is present, then calls login. login posts the credentials with a JSON block of
 * device details. On success it stores the user id, the user data and the new token, and
 * bindProject then fetches the user's projects, saves the first one's company and role flags, and
 * opens MainActivity.
 */
package cn.velvabex.pws.property;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.moxin.mxmp.commons.util.StringUtils;
import cn.velvabex.pws.property.Activity.ForgetPasswordActivity;
import cn.velvabex.pws.property.Fragment.Me_fragment;
import cn.velvabex.pws.property.bean.LoginBean;
import cn.velvabex.pws.property.bean.QueryMessage;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.DeviceInfo;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class loginActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Whether the password shows as plain text; it is toggled together with the eye button's
     * selected state.
     */
    private boolean passwordShown = false;
    private EditText passwordEdit;
    private EditText accountEdit;
    private LinearLayout agreementLayout;
    private TextView forgetPasswordText;
    private Button loginButton;
    private Button registerButton;
    private ImageView showPasswordButton;
    /**
     * Created anew on each login tap and dismissed only when the push token becomes available.
     */
    private LoginLoadingDialog loadingDialog;
    /**
     * Starts true to match agreementLayout being selected in initViews; login is refused while it
     * is false.
     */
    private boolean agreementAccepted = true;
    private TextView versionText;
    /**
     * "App当前版本号"
     */
    String versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initViews();
        String currentVersion = Me_fragment.AppVersion.getVersionCode(loginActivity.this) + "";
        versionName = Me_fragment.AppVersion.getVersionName(loginActivity.this);
        versionText.setText("当前版本：  V " +versionName);
        // Empty strings are the defaults, so the first launch shows empty fields.
        String savedAccount = PreferenceUtils.getStringPref(this, "userName","");
        accountEdit.setText(savedAccount);
        String savedPassword = PreferenceUtils.getStringPref(this, "password", "");
        passwordEdit.setText(savedPassword);
        // When an account is saved, focus moves straight to the password field.
        if(!StringUtils.isEmpty(savedAccount)){
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
        }
    }

    private void initViews() {
        loginButton = findViewById(R.id.button2);
        registerButton = findViewById(R.id.button);
        showPasswordButton = findViewById(R.id.mima);
        accountEdit = findViewById(R.id.zhanghao);
        passwordEdit = findViewById(R.id.mima_edittext);
        versionText = findViewById(R.id.banben);
        forgetPasswordText = findViewById(R.id.textView2);
        agreementLayout = findViewById(R.id.xieyi);
        // The selected state mirrors agreementAccepted, which starts true.
        agreementLayout.setSelected(true);
        agreementLayout.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        showPasswordButton.setSelected(false);
        // Both text fields share onFocusChange, which hides a field's hint while it has focus.
        accountEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
    }



    /**
     * Polls AppContext for the push token. A null or empty value schedules another check one
     * second later; the first non-empty value dismisses the dialog and starts login. Each call
     * schedules at most one follow-up, so a single tap drives one chain of checks.
     */
    private  void waitForPushToken(){
        // A screen that was left stops waiting: nothing is rescheduled and no login is sent.
        if (isDestroyed()) {
            return;
        }
        if (AppContext.getInstance().getValue("XG_token") == null || AppContext.getInstance().getValue("XG_token").equals("")) {
            new Handler().postDelayed(new Runnable() {
                //如果未获取到推送token，那么每隔一秒循环执行直到获取到token
                @Override
                public void run() {
                    waitForPushToken();
                }
            }, 1000);
        } else {
            // The dialog exists here because this chain is started only from the login tap, which
            // creates it first.
            loadingDialog.dismiss();
            login();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Registration clears the stored token in both preferences and AppContext before
                // leaving this screen.
                PreferenceUtils.putStringPref(loginActivity.this,"token", "");
                AppContext.getInstance().saveValue("token", "");
                Intent registerIntent = new Intent(loginActivity.this, RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.button2:
                if (!agreementAccepted) {
                    Toast.makeText(loginActivity.this, "请勾选物业协议", Toast.LENGTH_SHORT).show();
                } else {
                    // The old token is cleared in both stores before a new attempt; login writes
                    // the new one to both on success.
                    PreferenceUtils.putStringPref(loginActivity.this,"token", "");
                    AppContext.getInstance().saveValue("token", "");
                    loadingDialog =new LoginLoadingDialog(this, R.style.CustomDialog);
                    loadingDialog.show();
                    // 等待推送token就绪后再登录
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waitForPushToken();
                        }
                    }, 3000);
                }
                break;
            case R.id.mima:
                // Switches between plain and masked text; the button's selected state shows which
                // one is active.
                if (!passwordShown) {
                    showPasswordButton.setSelected(true);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordShown = true;
                } else {
                    showPasswordButton.setSelected(false);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordShown = false;
                }
                break;
            case R.id.textView2:
                Intent forgetPasswordIntent = new Intent(loginActivity.this, ForgetPasswordActivity.class);
                startActivity(forgetPasswordIntent);
                break;
            case R.id.xieyi:
                // Each tap flips the agreement flag and the layout's selected state together.
                if (agreementAccepted) {
                    agreementLayout.setSelected(false);
                    agreementAccepted = false;
                } else {
                    agreementLayout.setSelected(true);
                    agreementAccepted = true;
                }
                break;
        }

    }

    /**
     * Builds attr from the client type, version, IMEI, manufacturer, model, OS version and push
     * token. A JSONException is only printed, so attr is sent with whatever fields were added
     * before it.
     */
    private void login(){
        JSONObject attr = new JSONObject();
        String xgToken = AppContext.getInstance().getValue("XG_token");
        try {
            attr.put("clientType","android");
            attr.put("clientVersion", DeviceInfo.getClientVersion(loginActivity.this));
            attr.put("imei",DeviceInfo.getImei(loginActivity.this));
            attr.put("manufacturer",DeviceInfo.getManufacturer());
            attr.put("osModel",DeviceInfo.getOsModel());
            attr.put("osVersion",DeviceInfo.getOsVersion());
            attr.put("pushToken", xgToken);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("attr",attr.toString());
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:7766/gateway/sys/v1/login.json")
                .addParams("username", accountEdit.getText().toString())
                .addParams("password", passwordEdit.getText().toString())
                .addParams("attr",attr.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        Toast.makeText(loginActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LoginBean loginBean= JsonUtil.fromJson(s,LoginBean.class);
                        if (loginBean != null) {
                            // Success needs resultCode "1" and an inner code of 200. An inner code
                            // of 0 shows nothing; any other code shows the server message, or
                            // "error" when the message is null.
                            if ("1".equals(loginBean.getResultCode())) {
                                if (loginBean.getResult().getCode() == 200) {
                                    Long  id = loginBean.getResult().getData().getId();
                                    // The typed account and password are saved so that onCreate
                                    // can fill them in next time.
                                    PreferenceUtils.putStringPref(loginActivity.this,"userName", accountEdit.getText().toString());
                                    PreferenceUtils.putStringPref(loginActivity.this,"password", passwordEdit.getText().toString());
                                    AppContext.getInstance().saveValue("userId",id.toString());
                                    PreferenceUtils.putStringPref(loginActivity.this,"userInfo",JsonUtil.toJson(loginBean.getResult().getData()));
                                    // The token goes to both preferences and AppContext;
                                    // bindProject reads it from AppContext for the header and the
                                    // parameter.
                                    PreferenceUtils.putStringPref(loginActivity.this,"token",loginBean.getResult().getData().getToken());
                                    AppContext.getInstance().saveValue("token",loginBean.getResult().getData().getToken());
                                    // The project lookup runs only after the token and userId are
                                    // saved, since it sends both.
                                    bindProject();
                                } else if (loginBean.getResult().getCode() != 0) {
                                    if (null != loginBean.getResult().getMsg()) {
                                        ToastUtil.show(loginActivity.this, loginBean.getResult().getMsg());
                                    } else {
                                        ToastUtil.show(loginActivity.this, "error");
                                    }
                                }
                            } else if (loginBean.getErrorDesc() == null){
                                ToastUtil.show(loginActivity.this, "获取错误!");
                            } else {
                                ToastUtil.show(loginActivity.this, loginBean.getErrorDesc());
                            }
                        } else {
                            ToastUtil.show(loginActivity.this, "获取错误！");
                        }
                    }
                });
    }
    /**
     * Fetches the projects bound to the user, with backCompany set to "1". On resultCode "1" the
     * whole list is saved as JSON under userBind, and the first entry decides companyId, owner and
     * employee.
     */
    private void bindProject(){
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:7766/gateway/pws/v1/selectUserBindProject.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addHeader("token",AppContext.getInstance().getValue("token"))
                .addParams("token",AppContext.getInstance().getValue("token"))
                .addParams("userId", AppContext.getInstance().getValue("userId"))
                .addParams("backCompany", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        Toast.makeText(loginActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        QueryMessage queryMessage= JsonUtil.fromJson(s,QueryMessage.class);
                        if (queryMessage != null) {
                            if(queryMessage.getResultCode() != null) {
                                if (queryMessage.getResultCode().equals("1")) {
                                    PreferenceUtils.putStringPref(loginActivity.this,"userBind",JsonUtil.toJson(queryMessage.getResult()));
                                    List<QueryMessage.Result> projects = queryMessage.getResult();
                                    // With no projects, the three values are cleared to empty
                                    // strings and a prompt to bind is shown, but MainActivity
                                    // still opens.
                                    if (projects.size() == 0) {
                                        AppContext.getInstance().saveValue("companyId", "");
                                        AppContext.getInstance().saveValue("owner", "");
                                        AppContext.getInstance().saveValue("employee", "");
                                        ToastUtil.show(loginActivity.this, "请绑定");
                                    } else {
                                        // Only the first project is used, and each value is stored
                                        // as a string; for example, a companyId of 12 becomes
                                        // "12".
                                        AppContext.getInstance().saveValue("companyId", projects.get(0).getCompanyId()+"");
                                        AppContext.getInstance().saveValue("owner", projects.get(0).getIsOwner() + "");
                                        AppContext.getInstance().saveValue("employee", projects.get(0).getIsAccount() + "");
                                    }
                                    Intent GoMainIntent = new Intent(loginActivity.this, MainActivity.class);
                                    startActivity(GoMainIntent);
                                    // finish takes the login screen off the back stack, so
                                    // pressing back from MainActivity does not return here.
                                    finish();

                                } else {
                                    // A non-"1" result code shows the server's errorDesc.
                                    ToastUtil.show(loginActivity.this, queryMessage.getErrorDesc());
                                }
                            } else {
                                ToastUtil.show(loginActivity.this,queryMessage.getErrorDesc());
                            }

                        }
                    }
                });
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because only the two EditTexts register this listener. On focus the hint
        // is kept in the view tag and cleared; on blur it is put back from that tag, so the tag is
        // set by the focus that comes before.
        EditText ev = (EditText) v;
        switch (v.getId()) {
            case R.id.zhanghao:
                if (hasFocus) {
                    v.setTag(ev.getHint().toString());
                    ev.setHint("");
                } else{
                    ev.setHint(v.getTag().toString());
                }
                break;
            // The password field gets the same hint handling as the account field.
            case R.id.mima_edittext:
                if (hasFocus) {
                    v.setTag(ev.getHint().toString());
                    ev.setHint("");
                } else{
                    ev.setHint(v.getTag().toString());
                }
                break;
        }
    }
}
