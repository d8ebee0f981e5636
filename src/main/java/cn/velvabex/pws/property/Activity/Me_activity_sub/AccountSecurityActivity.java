/*
 * Loads the signed-in user's profile, using the userId and token stored in AppContext, and shows
 * the avatar, real name and mobile. After a good reply, the avatar URL and name are also passed to
 * UserCache.updateProfile, so whatever listens there can refresh. ResultCallback defines the shape
 * of that hand-off: one URL and one name.
 */
package cn.velvabex.pws.property.Activity.Me_activity_sub;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.theme.StatusBarUtil;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.bean.UserMessage;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;
import cn.velvabex.pws.property.util.UserCache;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 账号信息：头像、姓名、手机号；取到后把头像和姓名交给 UserCache 的回调（“我的”页随之更新）
 */
public class AccountSecurityActivity extends AppCompatActivity {

    /**
     * 头像或姓名有了新值
     */
    public interface ResultCallback {
        /**
         * Receives the avatar URL actually shown, which may be the fixed fallback image rather
         * than the server's own value.
         */
        void updateProfile(String avatarUrl, String name);
    }

    private SimpleDraweeView avatarView;
    private TextView nameText;
    private TextView phoneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        StatusBarUtil.setColor(AccountSecurityActivity.this, getResources().getColor(R.color.color_bule_title), 0);
        avatarView = (SimpleDraweeView) findViewById(R.id.account_avatar);
        nameText = (TextView) findViewById(R.id.account_name);
        phoneText = (TextView) findViewById(R.id.account_phone);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.home_promotion_layout_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadAccount();
    }

    private void loadAccount() {
        // This screen depends on "token" and "userId" already being stored in AppContext. Both are
        // read at request time.
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/queryUserById.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("id", AppContext.getInstance().getValue("userId"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(AccountSecurityActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                UserMessage userMessage = JsonUtil.fromJson(s, UserMessage.class);
                if (userMessage != null && "1".equals(userMessage.getResultCode())) {
                    UserMessage.Result user = userMessage.getResult();
                    // A null or empty headUrl falls back to a fixed default image URL. This way
                    // the avatar view and UserCache never receive an empty string.
                    String head = user.getHeadUrl() != null && !user.getHeadUrl().equals("") ? user.getHeadUrl()
                            : "http://203.0.113.20:8888/group1/M00/00/01/PB_WJVuRenyAAlh5AAALbjSooHE154.gif";
                    avatarView.setImageURI(head);
                    nameText.setText(user.getRealName());
                    phoneText.setText(user.getMobile());
                    // Runs only on success and after the views are set. A failed call leaves
                    // UserCache unchanged.
                    UserCache.getInstance().updateProfile(head, user.getRealName());
                } else {
                    // Unlike the other screens, the server's errorDesc is not shown here. Every
                    // failure, including a parse failure, gets the same fixed message.
                    ToastUtil.show(AccountSecurityActivity.this, "获取错误!");
                }
            }
        });
    }
}
