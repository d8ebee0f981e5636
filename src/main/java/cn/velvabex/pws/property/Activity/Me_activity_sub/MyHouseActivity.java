/*
 * Shows the signed-in user's houses in a RecyclerView filled from a POST request. Three parallel
 * lists hold, at the same index, one house's project name, building name and area text; onCreate
 * binds an adapter to them while they are empty, then loadHouses sends token, user id and project
 * id read from AppContext. On a result code of "1" each house is appended to the lists and a new
 * adapter is set. The add row hands off to BindingHousesActivity and closes this screen.
 */
package cn.velvabex.pws.property.Activity.Me_activity_sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.theme.StatusBarUtil;
import cn.velvabex.pws.property.Activity.BindingHousesActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.adapter.MyHouseAdapter;
import cn.velvabex.pws.property.bean.My_House_Bean;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyHouseActivity extends AppCompatActivity {
    /**
     * 我的房产
     */
    private RecyclerView recyclerView;
    private MyHouseAdapter adapter;
    /**
     * 返回
     */
    private LinearLayout backLayout;
    private LinearLayout addLayout;

    /**
     * Parallel lists: index j of each describes the same house, so they must always grow together.
     */
    List<String> projectNames = new ArrayList<>();
    List<String> buildingNames = new ArrayList<>();
    List<String> areas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= 21) {
            //21表示5.0
            Window window = getWindow();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN表示全屏显示
            //SYSTEM_UI_FLAG_LAYOUT_STABLE 保持稳定状态（状态栏不会因为activity全屏发生改变）
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_house);
        //设置颜色
        StatusBarUtil.setColor(MyHouseActivity.this,this.getResources().getColor(R.color.color_bule_title),0);
        initViews();

        loadHouses(projectNames, buildingNames, areas, recyclerView);
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        // Called from onCreate after setContentView, so the ids resolve; it must also run before
        // loadHouses, which needs recyclerView set.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        addLayout=(LinearLayout)findViewById(R.id.tianjia);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes after launching, so returning from the binding screen does
                // not come back here.
                Intent intent=new Intent(MyHouseActivity.this, BindingHousesActivity.class);
                intent.putExtra("a","2");
                startActivity(intent);
                finish();
            }
        });

        /**
         * 返回
         */
        backLayout = (LinearLayout) this.findViewById(R.id.home_promotion_layout_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Until the response arrives this adapter shows the lists while they are still empty.
        MyHouseAdapter adapter = new MyHouseAdapter(this, projectNames, buildingNames, areas);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 从服务器加载我的房产
     *
     * @param projectNames
     * @param buildingNames
     * @param areas
     * @param recyclerView
     */
    private void loadHouses(final List<String> projectNames, final List<String> buildingNames, final List<String> areas, final RecyclerView recyclerView) {

        // Without a stored project id no request is sent and the list stays empty, with no message
        // to the user.
        if(AppContext.getInstance().getValue("xqid")==null){
            return;
        }

        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/pws/v1/selectUserProjectBuildingInfo.json").addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token")).
                addParams("userId", AppContext.getInstance().getValue("id")).
                addParams("projectId", AppContext.getInstance().getValue("xqid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Only transport failures reach here; a reply that parses to null or carries
                // another result code is silently ignored below.
                Toast.makeText(MyHouseActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                My_House_Bean myHouseBean = JsonUtil.fromJson(s, My_House_Bean.class);
                // A null bean means the body did not parse as My_House_Bean; a null code is
                // treated the same way.
                if (myHouseBean != null && myHouseBean.getResultCode() != null) {
                    //说明服务器返回了数据
                    if (myHouseBean.getResultCode().equals("1")) {
                        List<My_House_Bean.Result> houses = myHouseBean.getResult();
                        //解析json
                        for (int j = 0; j < houses.size(); j++) {
                            // Prefixing with an empty string makes a null project name show as the
                            // text "null" rather than a null entry.
                            projectNames.add("" + houses.get(j).getProjectName());
                            buildingNames.add(houses.get(j).getBuildingName());
                            // The area is turned into text with a run of spaces and the
                            // square-metre sign appended after the number.
                            areas.add(houses.get(j).getArea()+"                                                                                                                                                     ㎡");

                        }
                        adapter = new MyHouseAdapter(MyHouseActivity.this, projectNames, buildingNames, areas);
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(MyHouseActivity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyHouseActivity.this) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // With nested scrolling off, the RecyclerView does not pass scroll events
                        // up to a scrolling parent.
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setFocusable(false);


                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        });
    }
}
