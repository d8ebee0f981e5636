/*
 * Shows one message. onCreate reads the long extra "id", and loadMessage posts it with the stored
 * token to the gateway, then fills the title, send time and content views from a MessageBean
 * reply. That reply's result has the same item type as an entry of NewsBean's list, so it carries
 * the same fields that ReadTabFragment shows in its rows.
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
import cn.velvabex.pws.property.bean.MessageBean;
import cn.velvabex.pws.property.bean.NewsBean;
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
 * 消息详情：按 extra "id"（long）显示一条消息，取到后服务器记为已读
 */
public class News_list_activity extends AppCompatActivity {

    private TextView titleText;
    private TextView timeText;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        StatusBarUtil.setColor(News_list_activity.this, getResources().getColor(R.color.color_bule_title), 0);
        titleText = (TextView) findViewById(R.id.message_title);
        timeText = (TextView) findViewById(R.id.message_time);
        contentText = (TextView) findViewById(R.id.message_content);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.home_promotion_layout_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ReadTabFragment puts the id into a Bundle with putLong, which getLongExtra reads back. A
        // missing extra gives 0.
        loadMessage(getIntent().getLongExtra("id", 0));
    }

    private void loadMessage(long id) {
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/getMessageById.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("id", id + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(News_list_activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                MessageBean bean = JsonUtil.fromJson(s, MessageBean.class);
                // Only a non-null bean whose resultCode is "1" fills the views. Any other reply
                // shows a toast and leaves them as laid out.
                if (bean != null && "1".equals(bean.getResultCode())) {
                    NewsBean.Result.list message = bean.getResult();
                    titleText.setText(message.getTitle());
                    // sendTime is epoch milliseconds, shown to the minute in the device's default
                    // time zone. A null value gives an empty line instead of unboxing into new
                    // Date.
                    timeText.setText(message.getSendTime() == null ? ""
                            : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getSendTime())));
                    contentText.setText(message.getContent());
                } else {
                    // The null check on bean comes first, so getErrorDesc is only called on a
                    // parsed reply.
                    ToastUtil.show(News_list_activity.this, bean == null || bean.getErrorDesc() == null ? "获取错误!" : bean.getErrorDesc());
                }
            }
        });
    }
}
