/*
 * Builds a home screen with four parts: a banner slider, a grid of service modules, a project
 * dropdown and a short list of notices. Each part is filled by its own asynchronous POST, and the
 * callback updates the views. State is shared through AppContext string values ("token", "userId",
 * "companyId", "xqid", "telephone", "img") and through this fragment's parallel lists, which
 * adapters and click handlers read by position. onCreateView starts the banner, project and module
 * requests, and the project callback then calls setupRefresh to load notices and enable
 * pull-to-refresh. Choosing a project stores its id and phone, posts the switch and reloads
 * notices.
 */
package cn.velvabex.pws.property.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velvabex.pws.property.Activity.Home_list_activity;
import cn.velvabex.pws.property.Activity.More_Activity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.adapter.HomeAdapter;
import cn.velvabex.pws.property.adapter.WorkListAdapter;
import cn.velvabex.pws.property.base.RefreshLayout;
import cn.velvabex.pws.property.bean.NoticeListBean;
import cn.velvabex.pws.property.bean.ImgBean;
import cn.velvabex.pws.property.bean.QueryMessage;
import cn.velvabex.pws.property.bean.ServiceBean;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.DescriptionSlideAnimator;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.PageNavigator;
import cn.velvabex.pws.property.util.ToastUtil;
import cn.velvabex.pws.property.view.FullyLinearLayoutManager;
import com.lqr.dropdownLayout.LQRDropdownLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Home_fragment extends Fragment  {
    /**
     * Root view inflated in onCreateView; the request callbacks use it for findViewById and as the
     * toast context, so it is assigned before any request is started.
     */
    View view;

    /**
     * Image paths taken from the cached "img" response; cleared and rebuilt on every loadBanners
     * call.
     */
    List<String> bannerUrls = new ArrayList<>();
    /**
     * photos, titles, basedOns, createDates and ids are parallel lists: index i in each describes
     * the same notice. HomeAdapter receives these same list objects, and the row click uses ids by
     * position.
     */
    List<String> photos = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<String> basedOns = new ArrayList<>();
    List<Long> createDates = new ArrayList<>();
    List<Long> ids = new ArrayList<>();

    /**
     * Stays null until the project request succeeds. The dropdown's index is used directly as an
     * index into it and into projectPhones, which are filled in the same order.
     */
    List<Long> projectIds;
    /**
     * One phone per project, in server order; the phone button falls back to entry 0 when no
     * "telephone" value is stored yet.
     */
    List<String> projectPhones = new ArrayList<>();

    private HomeAdapter adapter;
    private LinearLayout goToMore;
    private LinearLayout phone;
    private LinearLayout topBar;
    private View phoneDivider;
    private SliderLayout slider;
    /**
     * Pull-to-refresh container; the delayed runnable in setupRefresh ends its spinner with
     * setLoading(false).
     */
    private RefreshLayout refreshLayout;
    /**
     * Module grid (R.id.re); loadModules gives it a 4-column grid and a new WorkListAdapter each
     * time.
     */
    RecyclerView recyclerView;
    /**
     * Notice list; setupNoticeList replaces its adapter on every successful notice load.
     */
    private RecyclerView listview;
    LQRDropdownLayout dropdownLayout;
    /**
     * Replaced on each successful modules load; the refresh handler clears the current one before
     * reloading.
     */
    WorkListAdapter workListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        view = inflater.inflate(
                R.layout.activity_home_fragment, container, false);
        // Started before the other views are looked up; this is possible because the callback only
        // runs later and reads `view`, which is already set.
        requestBanners();
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        listview = (RecyclerView) view.findViewById(R.id.listview);
        goToMore = (LinearLayout)view.findViewById(R.id.gengduo);
        phone = (LinearLayout)view.findViewById(R.id.dianhua);
        phoneDivider = view.findViewById(R.id.view3);
        topBar = (LinearLayout)view.findViewById(R.id.lin);
        // Moves the top bar to the end of its parent's drawing order, so it is drawn over siblings
        // that overlap it.
        topBar.bringToFront();
        recyclerView = (RecyclerView)view.findViewById(R.id.re);
        dropdownLayout = (LQRDropdownLayout)view.findViewById(R.id.dl);
        dropdownLayout.setMode(1);


        refreshLayout.setColorSchemeColors(new int[]{Color.parseColor("#3477ff")});//根据需求自行改变颜色，支持多个值
        listview.setFocusable(false);

        goToMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens More_Activity with no extras.
                Intent intent = new Intent(getContext(), More_Activity.class);
                startActivity(intent);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers the phone saved for the selected project. Before any selection it uses
                // the first project's phone, which needs the project request to have returned at
                // least one project.
                if(AppContext.getInstance().getValue("telephone")!=null){
                    callPhone(AppContext.getInstance().getValue("telephone"));
                    AppContext.getInstance().getValue("telephone");
                }
                else
                    callPhone(projectPhones.get(0));
            }
        });



        // On success this fills the dropdown, stores the first project as "xqid" and calls
        // setupRefresh, which performs the first notice load.
        loadProjects();

        // The module grid loads independently of the project and notice requests.
        loadModules(recyclerView);


        dropdownLayout.setOnDropdownSelectListener(new LQRDropdownLayout.OnDropdownSelectListener() {
            @Override
            public void onSelect(int layer, int index, String key, String name) {
                // The dropdown has a single layer built from projects in server order, so index i
                // matches projectIds[i] and projectPhones[i]. The values are saved first because
                // the switch request below reads "xqid" back from AppContext as its projectId.
                AppContext.getInstance().saveValue("xqid",""+projectIds.get(index));
                AppContext.getInstance().saveValue("telephone",projectPhones.get(index));
                AppContext.getInstance().saveValue("xqmc",name);

                // Tells the server which project is now selected. A successful response is
                // ignored; only a network failure shows a toast.
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:7766/gateway/pws/v1/updateSwitchProject.json")
                        .addHeader("token", AppContext.getInstance().getValue("token"))
                        .addParams("token", AppContext.getInstance().getValue("token"))
                        .addParams("projectId", AppContext.getInstance().getValue("xqid"))
                        .addParams("userId", AppContext.getInstance().getValue("userId"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(view.getContext(),"网络请求失败",Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String response, int id) {

                            }

                        });

                // Empties the old project's rows, then fetches page 1 for the new "xqid". This
                // runs at once and does not wait for the switch request above to finish.
                if (adapter != null) adapter.clearData();
                loadNotices("1", listview);



            }
            @Override
            public void onShow() {

            }
            @Override
            public void onDismiss() {

            }
        });
        return view;
    }

    /**
     * Both listeners are created in instance initializers, so they exist before onCreateView runs
     * and loadBanners can attach them to every slide.
     */
    private BaseSliderView.OnSliderClickListener sliderClickListener;
    private ViewPagerEx.OnPageChangeListener pageChangeListener;

    {
        // Tapping a slide does nothing.
        sliderClickListener = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
            }
        };
    }

    {
        pageChangeListener = new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are only logged.
                Log.d("slider", "Page Changed: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }


    /**
     * Builds the slider from the cached "img" JSON, not from a parameter, so requestBanners must
     * save that value before calling it. Each result path becomes one slide. For example, three
     * results produce the keys pws0, pws1 and pws2, and the LinkedHashMap keeps them in server
     * order.
     */
    private void loadBanners(){

        ImgBean jsonBean = JsonUtil.fromJson(AppContext.getInstance().getValue("img"), ImgBean.class);
        List<ImgBean.Result> resultList = jsonBean.getResult();
        bannerUrls.clear();
        for (int i =0;i<resultList.size();i++){
            bannerUrls.add(resultList.get(i).getPath());
        }

        slider = (SliderLayout)view.findViewById(R.id.slider);

        HashMap<String,String> slideUrls = new LinkedHashMap<String, String>();
        for(int i=0;i<bannerUrls.size();i++){
            slideUrls.put("pws"+i,bannerUrls.get(i));
        }

        for(String name : slideUrls.keySet()){
            DefaultSliderView sliderView = new DefaultSliderView(getContext());// initialize a SliderLayout
            sliderView
                    .image(slideUrls.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(sliderClickListener);
            // Gives each slide an empty extras bundle.
            sliderView.bundle(new Bundle());
            slider.addSlider(sliderView);
        }

        // Default page transformer, a custom indicator view, a custom description animator and a
        // 5000 ms auto-cycle interval.
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setCustomIndicator((PagerIndicator) view.findViewById(R.id.custom_indicator2));

        slider.setCustomAnimation(new DescriptionSlideAnimator());
        slider.setDuration(5000L);
        slider.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Asks for up to 5 images of type "0" for the stored company. If the response is null or its
     * resultCode is not "1", nothing is shown beyond the network-failure toast in onError.
     */
    private void requestBanners(){
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:7766/gateway/pws/v1/queryAppImages.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("companyId", AppContext.getInstance().getValue("companyId"))
                .addParams("type", "0")
                .addParams("num", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(view.getContext(),"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ImgBean jsonBean = JsonUtil.fromJson(response, ImgBean.class);
                        if (jsonBean != null) {
                            if ("1".equals(jsonBean.getResultCode())) {

                                // The raw response is written to "img" only when nothing is cached
                                // yet or the cached text differs. The slider is rebuilt in either
                                // case.
                                if ( AppContext.getInstance().getValue("img")==null) {
                                    AppContext.getInstance().saveValue("img", response);
                                }
                                else {
                                    if (!AppContext.getInstance().getValue("img").equals(response)) {
                                        AppContext.getInstance().saveValue("img", response);
                                    }
                                }
                                loadBanners();
                            }
                        }
                    }

                });
    }

    /**
     * Loads the projects bound to the user and fills the dropdown. The empty TextView is handed to
     * the dropdown as its header view.
     */
    private void  loadProjects(){
        TextView textView = new TextView(getContext());
        textView.setText("");

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:7766/gateway/pws/v1/selectUserBindProject.json")
                    .addHeader("token", AppContext.getInstance().getValue("token"))
                    .addParams("token", AppContext.getInstance().getValue("token"))
                    .addParams("userId", AppContext.getInstance().getValue("userId"))
                    .addParams("backCompany", "0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(view.getContext(),"网络请求失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            QueryMessage jsonBean = JsonUtil.fromJson(response,QueryMessage.class);
                            if (jsonBean != null) {
                                if ("1".equals(jsonBean.getResultCode())) {
                                    List<QueryMessage.Result> projects = jsonBean.getResult();
                                    List<Map<String,String>> mSpinnerItems = new ArrayList<>();
                                    // A new list is created on every response, while projectPhones
                                    // is cleared in place; both are refilled in the same loop so
                                    // their indexes stay aligned.
                                    projectIds = new ArrayList<>();
                                    projectPhones.clear();

                                    // A single map of name to name becomes the dropdown's one
                                    // layer, and LinkedHashMap keeps server order so display order
                                    // matches projectIds.
                                    Map<String,String> temp = new LinkedHashMap<>();
                                    for (int i =0;i<projects.size();i++){
                                        // The `+""` turns a null name or phone into the text
                                        // "null" rather than passing null on.
                                        temp.put(projects.get(i).getProjectName()+"",projects.get(i).getProjectName()+"");
                                        projectIds.add(projects.get(i).getProjectId());
                                        projectPhones.add(projects.get(i).getProjectTel()+"");
                                    }
                                    // With no projects, a toast asks the user to contact an
                                    // administrator. Notices still load, because loadNotices saves
                                    // "xqid" as "0" when it is unset.
                                    if (projects.size()==0){
                                        ToastUtil.show(getContext(),"请联系管理员授权!");
                                        setupRefresh(listview);

                                    }
                                    else {
                                        // The first project becomes the default selection and is
                                        // stored before setupRefresh, so the first notice request
                                        // uses it. "telephone" is not saved here, so the phone
                                        // button keeps using projectPhones[0] until the user picks
                                        // a project.
                                        AppContext.getInstance().saveValue("xqid",projects.get(0).getProjectId()+"");
                                        AppContext.getInstance().saveValue("xqmc",projects.get(0).getProjectName());
                                        mSpinnerItems.add(temp);
                                        dropdownLayout.setData(textView,mSpinnerItems);
                                        setupRefresh(listview);
                                    }

                                } else {
                                    // Any resultCode other than "1" shows the server's errorDesc,
                                    // or a generic error toast when errorDesc is null.
                                    if (jsonBean.getErrorDesc() == null) {
                                        ToastUtil.show(getContext(), "获取错误!");
                                    } else
                                        ToastUtil.show(getContext(), jsonBean.getErrorDesc().toString());
                                }
                            } else {
                                ToastUtil.show(getContext(), "获取错误！");
                            }
                        }
                    });
    }

    /**
     * Builds a tel: URI from the number. ACTION_DIAL only opens the dialer with the number filled
     * in, so no call permission is involved.
     */
    private void callPhone(String phoneNum){
        String telPhone = "tel:"+phoneNum;
        //这里需要用到隐式意图,直接将号码以及固定的UR隧道传入就ok了
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(telPhone));
        // Starts the dialer in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Attaches the row click to the adapter that setupNoticeList just created, so it must run
     * after that call. The clicked position indexes ids, which was filled in the same order as the
     * adapter's lists, and the id is passed as the long extra "id".
     */
    private void bindNoticeClick(){
        if (ids.size()>=0){
            adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent =new Intent(getContext(),Home_list_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",ids.get(position));
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Loads page 1 of notices, then shows the phone button and its divider only when a real
     * project is stored (not null and not "0"). It also installs the pull-to-refresh handler, so
     * refreshing is only possible after the project request has answered.
     */
    private void setupRefresh(RecyclerView recyclerView){

        loadNotices("1",recyclerView);

        if (AppContext.getInstance().getValue("xqid")!=null&&!AppContext.getInstance().getValue("xqid").equals("0")){
            phone.setVisibility(View.VISIBLE);
            phoneDivider.setVisibility(View.VISIBLE);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // Notices are reloaded only when a project id is stored. The module grid is
               // reloaded on every refresh.
               if (AppContext.getInstance().getValue("xqid")!=null) {
                   if (adapter != null) adapter.clearData();
                   loadNotices("1",recyclerView);
                   if (workListAdapter != null) workListAdapter.clearData();
               }

                // The `recyclerView` parameter here is the notice list, so the field is named
                // explicitly to reload the module grid.
                loadModules(Home_fragment.this.recyclerView);

                // The spinner is stopped after a fixed 1000 ms and is not tied to the requests
                // finishing.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != refreshLayout && refreshLayout.isRefreshing())
                            refreshLayout.setLoading(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Fetches one page of at most 5 notices for the stored project and company. Missing values are
     * defaulted first ("xqid" to "0", "companyId" to "1"), so those two parameters are never null.
     * On resultCode "1" the parallel lists are refilled in order, a new adapter is built and row
     * clicks are bound.
     */
    private void loadNotices(String currPage,RecyclerView recyclerView){

        ids.clear();
        if (AppContext.getInstance().getValue("xqid")==null){
            AppContext.getInstance().saveValue("xqid","0");
        }
        if (AppContext.getInstance().getValue("companyId")==null){
            AppContext.getInstance().saveValue("companyId","1");
        }
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:7766/gateway/pws/v1/selectNoticeList.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("xqId", AppContext.getInstance().getValue("xqid"))
                .addParams("companyId", AppContext.getInstance().getValue("companyId"))
                .addParams("currPage", currPage)
                .addParams("limit", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(view.getContext(),"网络请求失败",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        NoticeListBean jsonBean = JsonUtil.fromJson(response, NoticeListBean.class);
                        if (jsonBean != null) {
                            if ("1".equals(jsonBean.getResultCode())) {
                                NoticeListBean.Result result = jsonBean.getResult();
                                List<NoticeListBean.Result.list> lists = result.getList();


                                // These are the same list objects that the previous adapter holds,
                                // so they are cleared and refilled in place rather than replaced.
                                photos.clear();
                                titles.clear();
                                basedOns.clear();
                                createDates.clear();
                                ids.clear();
                                int num = 0;
                                for (int i = 0; i < lists.size(); i++) {
                                    photos.add(lists.get(i).getPhoto());
                                    titles.add(lists.get(i).getTitle());
                                    basedOns.add(lists.get(i).getBasedOn());
                                    createDates.add(lists.get(i).getCreateDate());
                                    ids.add(lists.get(i).getId());
                                    num += 1;
                                }

                                if (num == lists.size()) {
                                    setupNoticeList(recyclerView, photos, titles, basedOns, createDates);
                                    bindNoticeClick();
                                }
                            }
                            else {
                                // Shows errorDesc when present, otherwise a generic error toast; a
                                // null bean gives a different generic toast.
                                if (jsonBean.getErrorDesc()==null) {
                                    ToastUtil.show(getContext(), "获取错误!");
                                }
                                else
                                    ToastUtil.show(getContext(),jsonBean.getErrorDesc().toString());
                            }

                    }
                    else{
                            ToastUtil.show(getContext(),"获取错误！");
                        }
                    }

                });
    }

    /**
     * Creates a new HomeAdapter over the caller's lists on every call, so the adapter field always
     * refers to the most recent notice page.
     */
    public void setupNoticeList(RecyclerView recyclerView,List<String> photos,List<String> titles,List<String> basedOns,List<Long> createDates){
        adapter = new HomeAdapter(getContext(),photos,titles,basedOns,createDates);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Disabling nested scrolling lets the list scroll with its parent instead of taking the
        // scroll gesture itself.
        recyclerView.setNestedScrollingEnabled(false);
        // Changes to the adapter's contents do not resize the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);


    }


    /**
     * The three lists are local and captured by the callbacks. names and imgs go to the adapter,
     * and urls stays aligned with them by position, so a row's position gives its url. The grid is
     * built only when resultCode is "1" and result code is 200, and only the first data group's
     * entries are used.
     */
    private void loadModules(RecyclerView recyclerView){

        List<String> names = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        List<String> urls = new ArrayList<>();


        OkHttpUtils
                .post()
                .url("http://203.0.113.10:7766/gateway/pws/v1/queryModules.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("userId", AppContext.getInstance().getValue("userId"))
                .addParams("companyId", AppContext.getInstance().getValue("companyId"))
                .addParams("owner", AppContext.getInstance().getValue("owner"))
                .addParams("employee", AppContext.getInstance().getValue("employee"))
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(view.getContext(),"网络请求失败",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ServiceBean jsonBean = JsonUtil.fromJson(response, ServiceBean.class);
                        if (jsonBean != null) {
                            if (jsonBean.getResultCode()!=null){
                                if (jsonBean.getResultCode().equals("1")){
                                    ServiceBean.Result result = jsonBean.getResult();
                                    if (result.getCode()==200){
                                            List<ServiceBean.Result.Data> data = result.getData();
                                            // Only the first group in data is shown.
                                            List<ServiceBean.Result.Data.list> lists = data.get(0).getList();
                                            for (int i = 0; i < lists.size(); i++) {
                                                names.add(lists.get(i).getName());
                                                imgs.add(lists.get(i).getImg());
                                                urls.add(lists.get(i).getUrl());
                                            }
                                            workListAdapter = new WorkListAdapter(getContext(), names, imgs);


                                            // Four columns, filled row by row from top to bottom.
                                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                                            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                            recyclerView.setLayoutManager(gridLayoutManager);

                                            recyclerView.setAdapter(workListAdapter);
                                            workListAdapter.setOnItemClickListener(new WorkListAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View view, int position) {
                                                    // The module's url is appended to a fixed view path
                                                    // and opened through PageNavigator.
                                                    String url = "http://203.0.113.10:7766/js/view/";
                                                    PageNavigator.openPage(url + urls.get(position), getContext(),getActivity());
                                                }
                                            });


                                            // Deleting is refused when names holds one entry or
                                            // none, so at least one module stays. After the user
                                            // confirms, urls drops the same position as the
                                            // adapter row, which keeps later click positions
                                            // matched to the right url.
                                            workListAdapter.setOnDeleteClickListener(new WorkListAdapter.OnDeleteClickListener() {
                                                @Override
                                                public void onDelete(final View view, final int position) {
                                                    // 删除自定义桌面
                                                    if (names.size()<=1){
                                                        ToastUtil.show(getContext(),"无法继续删除");
                                                    }
                                                    else {
                                                        // 删除前弹出Dialog确认
                                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                                                        dialogBuilder.setTitle("删除");
                                                        dialogBuilder.setMessage("确定删除此功能吗?");
                                                        dialogBuilder.setPositiveButton("确定",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        workListAdapter.removeItem(position);
                                                                        urls.remove(position);
                                                                        shakeView(view, false);

                                                                    }
                                                                });
                                                        dialogBuilder.setNegativeButton("取消",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        shakeView(view, false);
                                                                    }
                                                                });
                                                        // The dialog cannot be dismissed without a button,
                                                        // so one of the two handlers always runs and stops
                                                        // the shake.
                                                        dialogBuilder.setCancelable(false);
                                                        dialogBuilder.show();
                                                    }
                                                }
                                            });

                                            // 长按开启编辑模式
                                            workListAdapter
                                                    .setOnItemLongClickListener(new WorkListAdapter.OnItemLongClickListener() {
                                                        @Override
                                                        public void onItemLongClick(View view, int position) {

                                                            shakeView(view, true);

                                                        }
                                                    });


                                                }

                                    else {
                                        // result code other than 200 shows the server's msg; the
                                        // two branches below show errorDesc when resultCode is not
                                        // "1" or is null.
                                        ToastUtil.show(getContext(), result.getMsg());
                                    }
                                }
                                else {
                                    ToastUtil.show(getContext(),jsonBean.getErrorDesc());
                                }
                            }
                            else {
                                ToastUtil.show(getContext(),jsonBean.getErrorDesc());
                            }

                        }
                    }
                });

    }

    /**
     * 桌面自定义动画
     */
    private void shakeView(View view, boolean start) {

        // Swings the view between -10 and 10 degrees about its centre, with 100 ms per swing,
        // reversing and repeating without end. When start is false, this new animation replaces
        // the view's running shake and is cancelled at once, which stops the shaking.
        RotateAnimation animation = new RotateAnimation(-10f, 10f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(100);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
        view.setAnimation(animation);
        if (start) {
            animation.start();
        } else {
            animation.cancel();
        }
    }
}
