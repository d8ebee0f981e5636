/*
 * Runs the four-tab main screen and decides where the user goes after launch. onCreate styles the
 * status bar, wires the tabs and shows home, copies saved user data into WXStaticModule, fetches
 * the profile into AppContext, then acts on any push payload left under the "XXXX" key. Every tab
 * switch, by click or by notification, hides all created fragments, resets icons and labels,
 * highlights one tab, and adds its fragment once or shows it again. A bus subscriber returns to
 * login on logout or timeout, and back must be pressed twice within two seconds to quit.
 */
package cn.velvabex.pws.property;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.moxin.mxmp.commons.util.StringUtils;
import cn.velvabex.moxin.mxmp.event.CloseEvent;
import cn.velvabex.moxin.mxmp.event.MessageEvent;
import cn.velvabex.moxin.mxmp.extend.module.WXStaticModule;
import cn.velvabex.moxin.mxmp.theme.StatusBarTheme;
import cn.velvabex.pws.property.Activity.Home_list_activity;
import cn.velvabex.pws.property.Fragment.Home_fragment;
import cn.velvabex.pws.property.Fragment.Me_fragment;
import cn.velvabex.pws.property.Fragment.News_fragment;
import cn.velvabex.pws.property.Fragment.Services_fragment;
import cn.velvabex.pws.property.bean.NotificationBean;
import cn.velvabex.pws.property.bean.UserMessage;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.PageNavigator;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The four tab containers; their ids (home, news, services, me) are the cases onClick switches
     * on.
     */
    private LinearLayout homeTab, newsTab, servicesTab, meTab;
    /**
     * Tab icons; every switch clears the selected state on all four, then sets it on the chosen
     * tab only.
     */
    private ImageView homeIcon, newsIcon, servicesIcon, meIcon;
    /**
     * Tab labels; they are greyed together and then one is colored blue by setTabSelected.
     */
    private TextView homeText, newsText, servicesText, meText;
    private FrameLayout holderLayout;

    /**
     * Each fragment stays null until its tab is first opened; after that it is kept and only
     * hidden or shown, so hideAllFragments must skip the null ones.
     */
    private Home_fragment homeFragment;
    private News_fragment newsFragment;
    private Services_fragment servicesFragment;
    private Me_fragment meFragment;

    /**
     * Obtained in onCreate before bindTabClicks, because the simulated home click there already
     * begins a transaction from it.
     */
    private FragmentManager fragmentManager;
    /**
     * Shared by onClick and handleNotification; each of them begins a fresh transaction here and
     * commits it once.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * True for two seconds after the first back press; a second press while it is set quits the
     * app. exitHandler clears it.
     */
    private static boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppContext.init(MainActivity.this);
        // From API 21 the layout extends under a transparent status bar; on API 19 and 20 only the
        // translucent flag is set, and below 19 the bar is left as is.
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
        fragmentManager = getSupportFragmentManager();
        // Views must be looked up before bindTabClicks attaches listeners to them and selects the
        // home tab.
        initViews();
        bindTabClicks();
        //消息总线注册绑定
        EventBus.getDefault().register(MainActivity.this);
        // 用户信息
        String userInfo = PreferenceUtils.getStringPref(MainActivity.this, "userInfo", "");
        // Saved JSON is parsed back into a map for userInfo and a list for userBind and stored in
        // the module; an empty or missing preference leaves that key unset.
        WXStaticModule wxStaticModule = new WXStaticModule();
        if (!StringUtils.isEmpty(userInfo))
            wxStaticModule.set("userInfo", JsonUtil.fromJson(userInfo, HashMap.class));
        // 绑定信息
        String userBind = PreferenceUtils.getStringPref(MainActivity.this, "userBind", "");
        if (!StringUtils.isEmpty(userBind))
            wxStaticModule.set("userBind", JsonUtil.fromJson(userBind, ArrayList.class));
        /**
         * 添加获取登录人信息，存入缓存
         *
         */
        loadUserInfo();
        /**
         * 设置颜色
         *
         */
        StatusBarTheme.setColor(this, 0x2196F3);
        StatusBarTheme.setLightMode(this, true);
        /**
         * 根据通知中心传值打开活动页
         *
         */
        if (AppContext.getInstance().getValue("XXXX") != null) {
            // Runs after the home tab is shown, so a message notification can replace it with the
            // news tab; PopupPushActivity stores this payload before starting this activity.
            handleNotification(AppContext.getInstance().getValue("XXXX"));
        }

    }

    /**
     * @param message
     * 解析推送通知中心标签并根据当前用户状态做出相应的操作
     */
    public void handleNotification(String message) {
        // Parses the JSON built by PopupPushActivity; its action_type and activity fields choose
        // the branch below.
        NotificationBean notificationBean = JsonUtil.fromJson(message, NotificationBean.class);
        String action_type;
        String activity;
        // A missing or empty token sends the user to login and returns before the payload is
        // removed, so it stays stored.
        if (AppContext.getInstance().getValue("token") == null) {
            startActivity(new Intent(MainActivity.this, loginActivity.class));
            return;
        } else if (AppContext.getInstance().getValue("token").equals("")) {
            startActivity(new Intent(MainActivity.this, loginActivity.class));
            return;
        } else {
            action_type = notificationBean.getAction_type();
            activity = notificationBean.getActivity();
        }
        // Both fields are required; if either is absent nothing is opened and the "XXXX" entry is
        // kept.
        if (action_type != null && activity != null) {
            // Type "1" opens in-app content: "message" switches to the news tab with the same
            // steps onClick uses for R.id.news, and any other value is treated as a notice id.
            if (action_type.equals("1")) {
                if (activity.equals("message")) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    hideAllFragments(fragmentTransaction);
                    resetIconStates();
                    resetTextColors();
                    setTabSelected(2);
                    newsIcon.setSelected(true);
                    if (newsFragment == null) {
                        newsFragment = new News_fragment();
                        fragmentTransaction.add(R.id.holder, newsFragment);
                    } else {
                        fragmentTransaction.show(newsFragment);
                    }
                    fragmentTransaction.commit();
                } else {
                    // Strips the prefix and parses the rest as a long, e.g. "notice_42" gives id
                    // 42 for Home_list_activity; a non-numeric remainder makes parseLong throw
                    // NumberFormatException.
                    String noticeId = activity.replace("notice_", "");
                    Intent intent = new Intent(MainActivity.this, Home_list_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", Long.parseLong(noticeId));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } else if (action_type.equals("2")) {
                // Type "2" appends the activity value as a page path on the fixed server and hands
                // it to PageNavigator.
                PageNavigator.openPage("http://203.0.113.10:7766/js/view/" + activity, this, MainActivity.this);
            } else {
                Log.e("action_type", "action_type传入错误");
            }
            // Removing the key after handling stops a later check from acting on the same
            // notification again.
            AppContext.getInstance().remove("XXXX");
        }

    }

    /**
     * 退出时需要关闭所有fragment
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent msg) {
        /**
         * 统一处理app被挤掉等情况
         */
        if (msg.type.equals("logout") && msg.data != null) {
            // Logout events are expected to carry an "action" entry; only session_timeout and
            // logout lead to the login screen.
            String action = (String) msg.data.get("action");
            if (action.equals("session_timeout") || action.equals("logout")) {
                // closeall must be the string "true"; it broadcasts CloseEvent(0) on the bus
                // before login is opened.
                if (msg.data.containsKey("closeall") && msg.data.get("closeall").equals("true")) {
                    EventBus.getDefault().post(new CloseEvent(0));
                }
                /**
                 * 退到登录页面
                 *
                 */
                Intent intent = new Intent(MainActivity.this, loginActivity.class);
                startActivity(intent);
                // Finishing removes the tab screen, so back from login does not return to it.
                finish();

            }
        }

    }

    /**
     * 用户信息获取接口
     */
    public void loadUserInfo() {
        // Sends the stored token as both a header and a form field, with userId as the id; the
        // reply arrives asynchronously, so the AppContext values below are not yet set when
        // onCreate returns.
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/queryUserById.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("id", AppContext.getInstance().getValue("userId"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                // A reply that fails to parse gives null and only a toast; a reply without
                // resultCode does nothing.
                UserMessage userMessage = JsonUtil.fromJson(s, UserMessage.class);
                if (userMessage != null) {
                    if (userMessage.getResultCode() != null) {
                        if (userMessage.getResultCode().equals("1")) {
                            // Each value is stored as a string by appending "", so a null field
                            // becomes the text "null".
                            AppContext.getInstance().saveValue("id", userMessage.getResult().getId() + "");
                            AppContext.getInstance().saveValue("mobile", userMessage.getResult().getMobile() + "");
                            AppContext.getInstance().saveValue("realName", userMessage.getResult().getRealName() + "");
                            AppContext.getInstance().saveValue("email", userMessage.getResult().getEmail() + "");
                            AppContext.getInstance().saveValue("gender", userMessage.getResult().getGender() + "");
                            AppContext.getInstance().saveValue("status", userMessage.getResult().getStatus() + "");
                            AppContext.getInstance().saveValue("deptId", userMessage.getResult().getDeptId() + "");
                            // deptId falls back to "0" when the server sends none, overwriting the
                            // value written just above.
                            if (userMessage.getResult().getDeptId() != null) {
                                AppContext.getInstance().saveValue("deptId", userMessage.getResult().getDeptId() + "");
                            } else {
                                AppContext.getInstance().saveValue("deptId", "0");
                            }
                            // The avatar URL is stored under "touxiang"; when it is absent the key
                            // is left untouched and a toast reports no avatar data.
                            if (userMessage.getResult().getHeadUrl() != null) {
                                AppContext.getInstance().saveValue("touxiang", userMessage.getResult().getHeadUrl() + "");
                            } else {
                                ToastUtil.show(MainActivity.this, "暂无头像数据！");
                            }
                        } else {
                            // Any other resultCode compares errorCode with the Landing_failure
                            // string resource; a match means the session has expired, so the user
                            // goes to login and this screen closes.
                            String loginExpired = getString(R.string.Landing_failure);
                            if (userMessage.getErrorCode().equals(loginExpired)) {
                                ToastUtil.show(MainActivity.this, "用户登录状态失效，请重新登录！");
                                Intent intent = new Intent(MainActivity.this, loginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(MainActivity.this, "111");
                            }
                        }
                    }
                } else {
                    ToastUtil.show(MainActivity.this, "暂无头像数据！");
                }
            }
        });
    }

    /**
     * performClick goes through onClick, so the home tab is selected and its fragment added
     * exactly as a user tap would.
     */
    private void bindTabClicks() {
        homeTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        servicesTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        // 默认选中0
        homeTab.performClick();
    }

    /**
     * Looks up the tab bar views from activity_main; it must run before bindTabClicks or any tab
     * switch, since those use these fields.
     */
    private void initViews() {
        homeTab = (LinearLayout) findViewById(R.id.home);
        newsTab = (LinearLayout) findViewById(R.id.news);
        servicesTab = (LinearLayout) findViewById(R.id.services);
        meTab = (LinearLayout) findViewById(R.id.me);

        homeIcon = (ImageView) findViewById(R.id.homeimg);
        newsIcon = (ImageView) findViewById(R.id.newsimg);
        servicesIcon = (ImageView) findViewById(R.id.servicesimg);
        meIcon = (ImageView) findViewById(R.id.meimg);

        homeText = (TextView) findViewById(R.id.hometext);
        newsText = (TextView) findViewById(R.id.newstext);
        servicesText = (TextView) findViewById(R.id.servicestext);
        meText = (TextView) findViewById(R.id.metext);

        holderLayout = (FrameLayout) findViewById(R.id.holder);
    }

    @Override
    public void onClick(View v) {
        // All created fragments are hidden first so that only the one shown below is visible after
        // commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (v.getId()) {
            case R.id.home:
                resetIconStates();
                resetTextColors();
                // Index 1 is home in setTabSelected; 2, 3 and 4 are news, services and me.
                setTabSelected(1);
                homeIcon.setSelected(true);
                // Created on the first visit and added into the holder frame; later visits only
                // show the kept instance, which keeps its state.
                if (homeFragment == null) {
                    homeFragment = new Home_fragment();
                    fragmentTransaction.add(R.id.holder, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case R.id.news:
                resetIconStates();
                resetTextColors();
                setTabSelected(2);
                newsIcon.setSelected(true);

                if (newsFragment == null) {
                    newsFragment = new News_fragment();
                    fragmentTransaction.add(R.id.holder, newsFragment);
                } else {
                    fragmentTransaction.show(newsFragment);
                }
                break;
            case R.id.services:
                resetIconStates();
                resetTextColors();
                setTabSelected(3);
                servicesIcon.setSelected(true);

                if (servicesFragment == null) {
                    servicesFragment = new Services_fragment();
                    fragmentTransaction.add(R.id.holder, servicesFragment);
                } else {
                    fragmentTransaction.show(servicesFragment);
                }
                break;
            case R.id.me:
                resetIconStates();
                resetTextColors();
                setTabSelected(4);
                meIcon.setSelected(true);

                if (meFragment == null) {
                    meFragment = new Me_fragment();
                    fragmentTransaction.add(R.id.holder, meFragment);
                } else {
                    fragmentTransaction.show(meFragment);
                }
                break;
            default:
                break;
        }
        // A single commit applies the hides and the add or show together.
        fragmentTransaction.commit();
    }

    /**
     * Takes the caller's transaction so that the hides are committed together with the following
     * add or show.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) fragmentTransaction.hide(homeFragment);
        if (newsFragment != null) fragmentTransaction.hide(newsFragment);
        if (servicesFragment != null) fragmentTransaction.hide(servicesFragment);
        if (meFragment != null) fragmentTransaction.hide(meFragment);
    }


    /**
     * Greys all four labels; setTabSelected then colors one of them.
     */
    private void resetTextColors() {
        homeText.setTextColor(Color.parseColor("#a2a2a2"));
        newsText.setTextColor(Color.parseColor("#a2a2a2"));
        servicesText.setTextColor(Color.parseColor("#a2a2a2"));
        meText.setTextColor(Color.parseColor("#a2a2a2"));
    }


    @SuppressLint("ResourceAsColor")
    private void setTabSelected(int index) {
        switch (index) {
            case 1:
                homeText.setTextColor(Color.parseColor("#FF558CFE"));
                break;
            case 2:
                newsText.setTextColor(Color.parseColor("#FF558CFE"));
                break;
            case 3:
                servicesText.setTextColor(Color.parseColor("#FF558CFE"));
                break;
            case 4:
                meText.setTextColor(Color.parseColor("#FF558CFE"));
                break;
        }


    }


    /**
     * Clears all icon selections; callers then select one icon directly.
     */
    private void resetIconStates() {
        homeIcon.setSelected(false);
        newsIcon.setSelected(false);
        servicesIcon.setSelected(false);
        meIcon.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in onCreate, so the bus stops delivering events to
        // this destroyed activity.
        EventBus.getDefault().unregister(MainActivity.this);
        super.onDestroy();
    }

    /**
     * Its only message, posted 2000 ms after the first back press, clears exitPending and closes
     * the exit window.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            exitPending = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely here: super.onKeyDown is skipped, so its default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPressed() {
        // The first press arms the exit window and schedules its reset; e.g. a second press 1.5 s
        // later quits, while one 2.5 s later only arms it again.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // finish followed by System.exit(0) ends the whole process, not just this activity.
            finish();
            System.exit(0);
        }
    }

}
