/*
 * Lets a signed-in user pick which houses to bind, from the buildings the server links to their
 * phone number, and then submits that choice. onCreate sets up the status bar and the views.
 * loadData then posts the token and the stored mobile number; a result code of "1" fills four
 * parallel lists row by row, and a non-empty result builds the adapter. Each tap toggles a row,
 * records it in checkedStates and rebuilds semicolon-joined project and building id strings from
 * the parsed response. The submit button sends those strings, and on success the "a" extra decides
 * whether MyHouseActivity or loginActivity opens next.
 */
package cn.velvabex.pws.property.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.velvabex.moxin.mxmp.theme.StatusBarUtil;
import cn.velvabex.pws.property.Activity.Me_activity_sub.MyHouseActivity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.adapter.SelectableListAdapter;
import cn.velvabex.pws.property.bean.BindHousesBean;
import cn.velvabex.pws.property.bean.UserBuildingBean;
import cn.velvabex.pws.property.loginActivity;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BindingHousesActivity extends AppCompatActivity implements View.OnClickListener {

    private SelectableListAdapter adapter;
    private ListView listView;
    private LinearLayout backButton;
    private Button submitButton;
    /**
     * Parallel lists: index i in areas, community, buildingNames and projectIds all describe
     * result row i, so they are filled together and read by the same position.
     */
    private List<String> areas = new ArrayList<String>();
    private List<String> community=new ArrayList<String>();
    private List<String> buildingNames=new ArrayList<String>();
    /**
     * Project ids of the ticked rows, added and removed in toggleItem; List.remove drops only the
     * first matching copy when two rows share a project id.
     */
    private List<String> checkedIds = new ArrayList<String>();
    private List<String> projectIds = new ArrayList<String>();
    /**
     * Maps a row position to its checked flag and is shared with the adapter; a position never put
     * here reads as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is made transparent with content laid out beneath
        // it; on KitKat only the translucent-status flag is set.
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
        setContentView(R.layout.activity_binding_houses);
        StatusBarUtil.setColor(BindingHousesActivity.this, getResources().getColor(R.color.color_bule_title), 0);
        initViews();
        // initViews must run first, because the response callback and setAllChecked both use
        // listView.
        loadData();
    }
    private void initViews() {
        listView = findViewById(R.id.recyclerView);
        // Multiple choice mode lets setItemChecked keep several rows checked at the same time.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        backButton = findViewById(R.id.img_click);
        submitButton = findViewById(R.id.btn);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    /**
     * The last parsed building list. The click listener reads building and project ids from its
     * result by row position, which lines up with the parallel lists because both were filled in
     * the same loop.
     */
    UserBuildingBean bean;
    /**
     * The request is asynchronous. The callback fills the lists later, and only for result code
     * "1"; a failed request only shows a toast.
     */
    private void loadData() {
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:7766/gateway/pws/v1/selectUserBuilding.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("phone",AppContext.getInstance().getValue("mobile"))
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        Toast.makeText(BindingHousesActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        bean= JsonUtil.fromJson(s,UserBuildingBean.class);
                        if (bean != null) {
                            if(bean.getResultCode() != null) {
                                if (bean.getResultCode().equals("1")) {
                                    // Each result row appends one entry to every parallel list.
                                    // For example, two rows give lists of size two, shown as
                                    // ListView positions 0 and 1.
                                    for(int j = 0;j<bean.getResult().size();j++){
                                        community.add(bean.getResult().get(j).getProjectName());
                                        buildingNames.add(bean.getResult().get(j).getBuildingName());
                                        areas.add(bean.getResult().get(j).getArea().toString());
                                        projectIds.add(bean.getResult().get(j).getProjectId().toString());
                                    }

                                    // An empty result sets no adapter, so no row can be tapped and
                                    // selectedProjectIds stays null.
                                    if(areas.size()>0) {
                                        bindAdapter();
                                    }
                                }
                            }

                        }
                    }
                });
        // Clears the check state of each entry already in areas at the moment of this call.
        setAllChecked(false);
    }
    private void bindAdapter() {
        // The adapter receives these same list and sparse-array instances, so later changes to
        // checkedStates appear after notifyDataSetChanged.
        adapter = new SelectableListAdapter(this,community,buildingNames, areas, checkedStates);
        listView.setAdapter(adapter);
        // The click listener is attached only once data exists, since it indexes into bean.
        setItemClickListener();
    }
    /**
     * Writes the flag into both checkedStates and the ListView so the two stay in step.
     */
    private void setAllChecked(boolean isChecked) {
        for (int i = 0; i < areas.size(); i++) {
            checkedStates.put(i, isChecked);
            listView.setItemChecked(i, isChecked);
        }

    }
    // 设置Item点击监听器
    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleItem(view, position);
                // Both strings are rebuilt from scratch on every tap by scanning all rows in
                // order, so they follow list order, not tap order. Example: rows 0 and 2 checked
                // with project ids 5 and 7 give "5;7". If no row is checked both stay null, which
                // bindHouses treats as nothing chosen.
                selectedProjectIds = null;
                selectedBuildingIds = null;
                for (int j = 0; j < areas.size(); j++) {
                    if (!checkedStates.get(j)) continue;
                    // The first checked row starts each string, so there is no leading separator.
                    if (selectedProjectIds == null){
                        selectedBuildingIds = bean.getResult().get(j).getBuildingId()+"";
                        selectedProjectIds = bean.getResult().get(j).getProjectId()+"";
                    } else {
                        selectedProjectIds += ";"+bean.getResult().get(j).getProjectId();
                        selectedBuildingIds += ";" + bean.getResult().get(j).getBuildingId() + "";
                    }
                }

            }
        });
    }
    /**
     * Semicolon-separated project ids and building ids of the checked rows, in matching order,
     * sent unchanged by bindHouses.
     */
    String selectedProjectIds = null,selectedBuildingIds=null;
    // 切换Item选中状态
    private void toggleItem(View view, int position) {
        // The row view's tag holds the adapter's view holder, which gives direct access to the
        // tapped row's CheckBox.
        SelectableListAdapter.SelectableViewHolder holder = (SelectableListAdapter.SelectableViewHolder) view.getTag();
        holder.checkBox.toggle(); // CheckBox切换
        listView.setItemChecked(position, holder.checkBox.isChecked()); // 更新Item选中状态
        checkedStates.put(position, holder.checkBox.isChecked()); // 保存选中状态
        if (holder.checkBox.isChecked()) {
            checkedIds.add(projectIds.get(position));
        } else {
            checkedIds.remove(projectIds.get(position));
        }
        adapter.notifyDataSetChanged(); // 刷新列表
    }
    @Override
    public void onClick(View v) {
        // The back area closes the screen; the submit button sends the current selection.
        switch (v.getId()){
            case R.id.img_click:
                finish();
                break;
            case  R.id.btn:
                bindHouses();
                break;
        }
    }

    /**
     * Needs at least one checked row. The check tests selectedProjectIds, which is null until a
     * tap leaves some row checked.
     */
    private void bindHouses() {
        if(selectedProjectIds == null){
            Toast.makeText(BindingHousesActivity.this,"您没有选择房屋！！",Toast.LENGTH_SHORT).show();
        }else{

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:7766/gateway/pws/v1/batchUserBuilding.json")
                    .addHeader("token",AppContext.getInstance().getValue("token"))

                    .addParams("token",AppContext.getInstance().getValue("token"))
                    .addParams("projectId",selectedProjectIds)
                    .addParams("userId",AppContext.getInstance().getValue("id"))
                    .addParams("buildingId",selectedBuildingIds)

                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception exception, int i) {
                            Toast.makeText(BindingHousesActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            // A local bean for the bind response, separate from the field that
                            // holds the building list.
                            BindHousesBean bean= JsonUtil.fromJson(s,BindHousesBean.class);
                            if (bean != null) {
                                if(bean.getResultCode() != null) {

                                    if (bean.getResultCode().equals("1")) {
                                        // An "a" extra equal to "2" goes on to the house list; any
                                        // other value opens the login screen. Both paths close
                                        // this screen.
                                        if (getIntent().getStringExtra("a").equals("2")) {
                                            Intent myHouseIntent = new Intent(BindingHousesActivity.this, MyHouseActivity.class);
                                            startActivity(myHouseIntent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(BindingHousesActivity.this, loginActivity.class);
                                            startActivity(intent);
                                            finish();

                                        }

                                    }
                                }
                            }
                        }
                    });
        }
    }
}
