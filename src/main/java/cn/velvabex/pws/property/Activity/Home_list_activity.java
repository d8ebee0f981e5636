/*
 * Shows one notice in full. onCreate reads the long extra "id", and loadNotice posts it with the
 * stored token to the gateway. On a good reply it fills the title, basis, date and content views.
 * The token is sent both as a header and as a form parameter. On failure the activity only shows a
 * toast, and the views keep whatever the layout gave them.
 */
package cn.velvabex.pws.property.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.theme.StatusBarUtil;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.bean.NoticeListBean;
import cn.velvabex.pws.property.bean.NoticeBean;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * 公告详情：按 extra "id"（long）显示一条通知公告
 */
public class Home_list_activity extends AppCompatActivity {

    private TextView titleText;
    private TextView basedOnText;
    private TextView dateText;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        // An alpha of 0 keeps the title colour unchanged, so the status bar matches the header
        // colour exactly.
        StatusBarUtil.setColor(Home_list_activity.this, getResources().getColor(R.color.color_bule_title), 0);
        titleText = (TextView) findViewById(R.id.notice_title);
        basedOnText = (TextView) findViewById(R.id.notice_based_on);
        dateText = (TextView) findViewById(R.id.notice_date);
        contentText = (TextView) findViewById(R.id.notice_content);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.home_promotion_layout_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the extra is missing, the id defaults to 0 and is still sent to the server.
        loadNotice(getIntent().getLongExtra("id", 0));
    }

    private void loadNotice(long id) {
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/pws/v1/selectNoticeById.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("id", id + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(Home_list_activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                NoticeBean bean = JsonUtil.fromJson(s, NoticeBean.class);
                // A non-null bean with resultCode "1" is taken as carrying the notice. Its result
                // has the same item type as one entry of NoticeListBean's list, so the same
                // getters apply.
                if (bean != null && "1".equals(bean.getResultCode())) {
                    NoticeListBean.Result.list notice = bean.getResult();
                    titleText.setText(notice.getTitle());
                    basedOnText.setText(notice.getBasedOn());
                    // createDate is epoch milliseconds and is shown as a day only, in the device's
                    // default time zone. A null date leaves the view empty instead of reaching new
                    // Date, where unboxing would fail.
                    dateText.setText(notice.getCreateDate() == null ? ""
                            : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(notice.getCreateDate())));
                    contentText.setText(notice.getContent());
                } else {
                    // bean == null is tested first, so getErrorDesc is never called on a null
                    // bean.
                    ToastUtil.show(Home_list_activity.this, bean == null || bean.getErrorDesc() == null ? "获取错误!" : bean.getErrorDesc());
                }
            }
        });
    }
}
