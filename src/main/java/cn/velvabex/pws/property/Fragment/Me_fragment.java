/*
 * Builds the profile tab. On view creation it binds the layout rows and shows the cached avatar or
 * a fixed fallback image, the cached real name and the app version name. It then fills the company
 * and job lines according to the cached role flags. Cached values are read from AppContext by key
 * each time they are used. While its view exists, the fragment is registered with UserCache as an
 * AccountSecurityActivity.ResultCallback, so profile callbacks reach updateProfile. Row clicks
 * open activities or remote script pages, and the logout button asks for confirmation before
 * clearing the cache and finishing the host activity.
 */
package cn.velvabex.pws.property.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velvabex.pws.property.Activity.Me_activity_sub.AccountSecurityActivity;
import cn.velvabex.pws.property.Activity.Me_activity_sub.GeneralSettingsActivity;
import cn.velvabex.pws.property.Activity.Me_activity_sub.MyHouseActivity;
import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.bean.CompanyBean;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.PageNavigator;
import cn.velvabex.pws.property.util.UserCache;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Me_fragment extends Fragment implements View.OnClickListener, AccountSecurityActivity.ResultCallback {
    View rootView;
    private LinearLayout applyLayout;           //账号安全布局
    private LinearLayout currentVersionLayout;  //当前版本布局
    private LinearLayout feedbackLayout;        //意见反馈布局
    private LinearLayout generalSettingsLayout; //通用设置布局
    private LinearLayout myHouseLayout;         //我的房产
    private LinearLayout accountSecurityLayout; //账号安全布局
    private TextView versionText;                //当前版本号
    private SimpleDraweeView avatarView;       //用户头像
    private TextView nameText;                  //用户名称
    private Button logoutButton;                //退出登录
    private TextView companyText;               //公司名称
    private TextView jobText;                   //职位
    /**
     * Package version name, read in onCreateView and shown after a "V " prefix.
     */
    String versionName;
    /**
     * Divider bound to R.id.View1; updateIdentity makes it visible together with the house row,
     * and only for owners.
     */
    View roleDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.activity_me_fragment, container, false);
        // Must run before the avatar, name and version views are used, because those fields stay
        // null until initViews binds them.
        initViews();
        // A non-empty "touxiang" value is parsed as the avatar URI. A null or empty value falls
        // back to a fixed default image address.
        if(AppContext.getInstance().getValue("touxiang")!=null&&!AppContext.getInstance().getValue("touxiang").equals("")) {
            Uri uri = Uri.parse(AppContext.getInstance().getValue("touxiang"));
            avatarView.setImageURI(uri);
        }else {
            Uri uri = Uri.parse("http://203.0.113.20:8888/group1/M00/00/01/PB_WJVuRenyAAlh5AAALbjSooHE154.gif");
            avatarView.setImageURI(uri);
        }
        int versionCode = AppVersion.getVersionCode(getContext());
        versionName = AppVersion.getVersionName(getContext());
        versionText.setText("" + "V " + versionName);
        // Registered only after the views are bound, so a callback can safely write to them;
        // onDestroyView removes it again.
        UserCache.getInstance().addCallback(this);
        updateIdentity();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so UserCache no longer calls updateProfile on
        // released views.
        UserCache.getInstance().removeCallback(this);
        super.onDestroyView();
    }

    /**
     * The employee flag "1" takes precedence and loads company and job from the server. Otherwise
     * an owner flag of "1" shows the "xqmc" value, a fixed owner label and the house row. With
     * neither flag, the two lines keep their layout defaults.
     */
    private void updateIdentity() {
        String owner = AppContext.getInstance().getValue("owner");

        if (AppContext.getInstance().getValue("employee").equals("1")) {
            loadCompanyInfo();
        } else if (owner.equals("1")) {
            companyText.setText(AppContext.getInstance().getValue("xqmc"));
            jobText.setText("业主");

            roleDivider.setVisibility(View.VISIBLE);
            myHouseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the cached token both as a header and as a form parameter, together with the cached
     * "id". The request is asynchronous, so the texts change only when the callback runs.
     */
    private void loadCompanyInfo() {
        OkHttpUtils.post()
                .url("http://203.0.113.10:7766/gateway/sys/v1/queryAccount.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token",AppContext.getInstance().getValue("token"))
                .addParams("id",AppContext.getInstance().getValue("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure only shows a short toast; the company and job
                        // lines keep their previous text.
                        Toast.makeText(rootView.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null bean or a missing result code leaves the texts untouched, and
                        // only result code "1" updates them.
                        CompanyBean companyBean = JsonUtil.fromJson(response, CompanyBean.class);
                        if (companyBean == null || companyBean.getResultCode() == null) {
                        } else if (companyBean.getResultCode().equals("1")) {

                            // Any exception from the nested getters, such as a missing result or
                            // license section, is printed and ignored. A text set before the
                            // failure keeps its new value.
                            try {
                                companyText.setText(companyBean.getResult()
                                        .getLicenseDTO().getCompanyName());

                                jobText.setText(companyBean.getResult().getJobName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    //退出登录
    public void showLogoutDialog() {
        // The negative button only closes the dialog. Only the positive button logs out.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setIcon(R.drawable.logo)
                .setMessage("确认退出？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Preserves "XG_token" across clearCache: it is copied to shared
                        // preferences first, the cache is wiped, and then it is written back from
                        // preferences with "" as the default. Reading it after clearCache instead
                        // would lose it.
                        PreferenceUtils.putStringPref(getContext(),"XG_token", AppContext.getInstance().getValue("XG_token"));
                        AppContext.getInstance().clearCache();
                        AppContext.getInstance().saveValue("XG_token", PreferenceUtils.getStringPref(getContext(),"XG_token",""));
                        // Ends the host activity. The fragment starts no other screen itself.
                        getActivity().finish();

                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void updateProfile(String avatarUrl, String name) {
        avatarView.setImageURI(avatarUrl);
        nameText.setText(name);
    }

    /**
     * Every clickable row and the logout button share this fragment as their listener, and onClick
     * tells them apart by view id.
     */
    private void initViews() {
        roleDivider = rootView.findViewById(R.id.View1);
        applyLayout = (LinearLayout) rootView.findViewById(R.id.zhanghaoanquan);
        currentVersionLayout = (LinearLayout) rootView.findViewById(R.id.dangqianbanben);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.yijianfankui);
        generalSettingsLayout = (LinearLayout) rootView.findViewById(R.id.tongyonshezhi);
        myHouseLayout = (LinearLayout) rootView.findViewById(R.id.myhose);
        accountSecurityLayout = (LinearLayout) rootView.findViewById(R.id.biaotitou);

        versionText = (TextView) rootView.findViewById(R.id.banben);

        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.drawee_img);
        nameText= (TextView) rootView.findViewById(R.id.realName);
        // Starting name comes from the cached "realName". A later updateProfile call can replace
        // it.
        nameText.setText(AppContext.getInstance().getValue("realName"));
        logoutButton = (Button) rootView.findViewById(R.id.setting_quite);

        companyText = (TextView)rootView.findViewById(R.id.gongsi);
        jobText = (TextView)rootView.findViewById(R.id.zhiwu);

        applyLayout.setOnClickListener(this);
        currentVersionLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        generalSettingsLayout.setOnClickListener(this);
        myHouseLayout.setOnClickListener(this);
        accountSecurityLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.biaotitou:
                startActivity(new Intent(getContext(), AccountSecurityActivity.class));
                break;
            case R.id.myhose:
                startActivity(new Intent(getContext(), MyHouseActivity.class));
                break;

            case R.id.tongyonshezhi:
                startActivity(new Intent(getContext(), GeneralSettingsActivity.class));
                break;

            case R.id.yijianfankui:
                // The feedback row and the apply row both open remote script pages through
                // PageNavigator, passing both the context and the host activity.
                PageNavigator.openPage("http://203.0.113.10:7766/js/view/my/feedback.js",getContext(),getActivity());
                break;

            case R.id.zhanghaoanquan:
                PageNavigator.openPage("http://203.0.113.10:7766/js/view/my/apply.js",getContext(),getActivity());
                break;

            case R.id.setting_quite:
                showLogoutDialog();
                break;
        }
    }


    /**
     * Static helpers that read this application's own PackageInfo. On NameNotFoundException they
     * print the trace and return the defaults 0 or "".
     */
    public static class AppVersion {
        /**
         * @return 获取当前应用版本号
         */
        public static int getVersionCode(Context context) {
            int versionCode = 0;
            try {
                // ---get the package info---
                PackageManager pm = context.getPackageManager();
                // Flags 0 requests only the basic package info, which is enough for version code
                // and name.
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return versionCode;
        }

        /**
         * @return 获取当前版本名
         */
        public static String getVersionName(Context context) {
            String versionName = "";
            try {
                // ---get the package info---
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return versionName;
        }
    }
}
