/*
 * Lists the notices of the current residential area and opens Home_list_activity for the one
 * tapped. Five parallel lists hold the rows. The adapter is built over four of them, and ids,
 * filled alongside, maps a tapped position back to a notice id. loadNotices fills all five in one
 * request and then tells the adapter to redraw.
 */
package cn.velvabex.pws.property.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.theme.StatusBarUtil;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.adapter.HomeAdapter;
import cn.velvabex.pws.property.bean.NoticeListBean;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 全部通知公告（当前小区），点一条打开公告详情
 */
public class More_Activity extends AppCompatActivity {

    /**
     * The same index in each list describes the same notice. The loop in loadNotices appends to
     * all five together, which keeps them aligned.
     */
    List<String> photos = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<String> basedOns = new ArrayList<>();
    List<Long> createDates = new ArrayList<>();
    List<Long> ids = new ArrayList<>();
    private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        StatusBarUtil.setColor(More_Activity.this, getResources().getColor(R.color.color_bule_title), 0);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.home_promotion_layout_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.more_list);
        // The adapter is built over the still-empty lists before the request goes out. Rows appear
        // later, when loadNotices appends to these same lists and calls notifyDataSetChanged.
        adapter = new HomeAdapter(this, photos, titles, basedOns, createDates);
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(More_Activity.this, Home_list_activity.class);
                // The position indexes ids, which is filled in the same order as the adapter's
                // lists. The id is passed as the long extra that Home_list_activity reads.
                intent.putExtra("id", ids.get(position).longValue());
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadNotices();
    }

    private void loadNotices() {
        // Asks for page 1 with a limit of 100, and nothing requests a second page. The area and
        // company ids come from AppContext under "xqid" and "companyId".
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/pws/v1/selectNoticeList.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("xqId", AppContext.getInstance().getValue("xqid"))
                .addParams("companyId", AppContext.getInstance().getValue("companyId"))
                .addParams("currPage", "1")
                .addParams("limit", "100")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(More_Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                NoticeListBean bean = JsonUtil.fromJson(s, NoticeListBean.class);
                if (bean != null && "1".equals(bean.getResultCode())) {
                    // The lists start empty, and loadNotices runs once, from onCreate, so this
                    // loop fills them a single time in server order.
                    for (NoticeListBean.Result.list notice : bean.getResult().getList()) {
                        photos.add(notice.getPhoto());
                        titles.add(notice.getTitle());
                        basedOns.add(notice.getBasedOn());
                        createDates.add(notice.getCreateDate());
                        ids.add(notice.getId());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // bean == null is tested before getErrorDesc, so a parse failure shows the
                    // fixed message instead.
                    ToastUtil.show(More_Activity.this, bean == null || bean.getErrorDesc() == null ? "获取错误!" : bean.getErrorDesc());
                }
            }
        });
    }
}
