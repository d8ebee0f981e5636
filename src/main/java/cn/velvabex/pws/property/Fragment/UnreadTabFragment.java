package cn.velvabex.pws.property.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.velvabex.pws.property.Activity.News_list_activity;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.adapter.NewsAdapter;
import cn.velvabex.pws.property.adapter2.LoadMoreAdapter;
import cn.velvabex.pws.property.bean.NewsBean;
import cn.velvabex.pws.property.scroll.LoadMoreScrollListener;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.ToastUtil;
import cn.velvabex.pws.property.view.FullyLinearLayoutManager;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class UnreadTabFragment extends Fragment {
    View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private List<View> views = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<String> contents = new ArrayList<>();
    List<Long> sendTimes = new ArrayList<>();
    List<Long> ids=new ArrayList<>();
    Long totalPages;
    int page = 1, itemCount;
    Long total, pageSize, currPage;
    boolean isFirstLoad = true, isLoadingMore = false;
    int shownCount = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_tab1, container, false);
        recyclerView = rootView.findViewById(R.id.news_list1);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        initData(recyclerView);
        setupListeners(recyclerView);
        return rootView;
    }
    private void bindItemClick() {
        if(ids.size()>=0) {
            adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent in = new Intent(getContext(), News_list_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", ids.get(position));
                    in.putExtras(bundle);
                    getContext().startActivity(in);

                }
            });
        }
    }
    /*Swiperefreshlayout刷新,LoadMoreScrollListener监听*/
    private void setupListeners(final RecyclerView recycler) {
        refreshLayout=rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView=rootView.findViewById(R.id.news_list1);
        refreshLayout.setColorSchemeColors(new int[]{Color.parseColor("#3477ff")});
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isFirstLoad = true;
                recyclerView.removeAllViews();
                if (adapter != null) adapter.clearData();
                ids.clear();
                loadPage(recycler, "1", "10");
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING);
                if (titles.size() < total) {

                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // One run only: the timer's thread ends with it.
                            timer.cancel();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (page >= totalPages) {
                                        loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING_END);
                                        return;
                                    }
                                    page++;
                                    isLoadingMore = true;
                                    loadPage(recycler, page + "", "10");
                                }
                            });
                        }
                    }, 1000);
                } else {
                    loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING_END);
                    return;
                }
            }
        });
    }
    private void initData(final RecyclerView recycler) {
         OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/getMessageList.json").addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("status", String.valueOf(0))
                .addParams("currPage","1")
                .addParams("limit","10")
                .build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(rootView.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        NewsBean msg = JsonUtil.fromJson(s, NewsBean.class);
                        if (msg != null) {
                            if ("1".equals(msg.getResultCode())) {
                                totalPages = msg.getResult().getTotalPage();
                                pageSize = msg.getResult().getPageSize();
                                currPage = msg.getResult().getCurrPage();
                                total = msg.getResult().getTotal();
                                loadPage(recycler,"1","10");
                                adapter = new NewsAdapter(getContext(), titles, contents, sendTimes);
                                loadMoreAdapter = new LoadMoreAdapter(adapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setAdapter(loadMoreAdapter);
                            }
                        } else {
                            ToastUtil.show(getContext(), "获取错误！");
                        }
                    }
                });
    }

    private void loadPage(final RecyclerView recycler, String currPage, String limit) {
        OkHttpUtils.post().url("http://203.0.113.10:7766/gateway/sys/v1/getMessageList.json").addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token", AppContext.getInstance().getValue("token"))
                .addParams("status", String.valueOf(0))
                .addParams("currPage",currPage)
                .addParams("limit",limit)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(rootView.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                NewsBean msg = JsonUtil.fromJson(s, NewsBean.class);
                if (msg != null) {
                    if ("1".equals(msg.getResultCode())) {
                        // A pull to refresh may come before initData's reply, so each page keeps the totals.
                        totalPages = msg.getResult().getTotalPage();
                        total = msg.getResult().getTotal();

                        List<NewsBean.Result.list> messageBeans = msg.getResult().getList();
                        int count = 0;
                        for (int j = 0; j < messageBeans.size(); j++) {

                            titles.add(messageBeans.get(j).getTitle());
                            contents.add(messageBeans.get(j).getContent());
                            sendTimes.add(messageBeans.get(j).getSendTime());
                            ids.add(messageBeans.get(j).getId());
                            count++;
                        }
                        if (count == messageBeans.size()) {
                            if (isFirstLoad) {
                                setupAdapter(recycler, titles, contents, sendTimes);
                                isFirstLoad = false;
                            }
                            itemCount = titles.size();
                            if (isLoadingMore) {

                                if (itemCount > shownCount) {
                                    adapter.updateData(titles, contents, sendTimes);
                                    shownCount = itemCount;

                                }
                                if (page >= totalPages) {
                                    loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING_END);

                                } else {
                                    loadMoreAdapter.setLoadState(LoadMoreAdapter.LOADING_COMPLETE);
                                }
                                isLoadingMore = false;
                            }

                     bindItemClick();

                        }

                    }else {
                        if(msg.getErrorDesc()==null) {
                            ToastUtil.show(getContext(), "获取错误!");
                        }else {
                            ToastUtil.show(getContext(),msg.getErrorDesc().toString());
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "获取错误！");
                }

            }
        });
    }

    public void setupAdapter(RecyclerView recycler, List<String> titles, List<String> contents, List<Long> sendTimes) {
        adapter = new NewsAdapter(getContext(), titles, contents, sendTimes);
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
//禁止RecyclerView滑动
                return false;
            }
        });
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(loadMoreAdapter);
    }

}
