/*
 * Shows the service modules as a four-column grid of icons grouped under section headers.
 * onCreateView binds the RecyclerView, attaches an adapter built on the shared items and colors
 * lists, then requests the module list from the server. On success the reply becomes Section
 * objects, which are flattened into header, entries and footer sequences before the adapter is
 * told to redraw. Both the span lookup and the click handler read the items list by position, and
 * the code always refills it in place with clear and addAll. Tapping an entry opens its path as a
 * remote script page.
 */
package cn.velvabex.pws.property.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.bean.ServiceBean;
import cn.velvabex.pws.property.list.FooterItem;
import cn.velvabex.pws.property.list.InfoItem;
import cn.velvabex.pws.property.list.ItemAdapter;
import cn.velvabex.pws.property.list.Section;
import cn.velvabex.pws.property.util.AppContext;
import cn.velvabex.pws.property.util.JsonUtil;
import cn.velvabex.pws.property.util.PageNavigator;
import cn.velvabex.pws.property.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Services_fragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    RecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * Holds Section, InfoItem and FooterItem objects in display order, as produced by
     * flattenGroups.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * One color per section, in section order, rebuilt on each successful load.
     */
    private List<String> colors = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_services_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.nested_rv);
        setupRecyclerView();
        loadModules();
        return rootView;
    }

    private void setupRecyclerView() {
        adapter = new ItemAdapter(getContext(), items,colors);
        // Section and FooterItem take all four columns, and InfoItem takes one. For example, a
        // section with 6 entries uses a header row, a row of 4, a row of 2, then a footer row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // 分组标题和分组结尾占满一行，条目占一格
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position) instanceof Section) {
                    return layoutManager.getSpanCount();
                } else if (items.get(position) instanceof InfoItem) {
                    return 1;
                } else if (items.get(position) instanceof FooterItem) {
                    return layoutManager.getSpanCount();
                } else {
                    // Any other object type also takes a single column.
                    return 1;
                }
            }
        });
        // Attach the adapter to the recyclerview to populate items
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //Click listener on the item
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The URL is a fixed base plus the entry's path. The cast requires the clicked
                // position to hold an InfoItem.
                PageNavigator.openPage("http://203.0.113.10:7766/js/view/" + ((InfoItem) items.get(position)).getPath(),getContext(),getActivity());
            }
        });
    }

    /**
     * For example, sections with 3 and 2 entries give [S1, a, b, c, footer, S2, d, e, footer],
     * which is 9 objects. An empty section still yields a header and a footer, and an empty input
     * gives an empty list.
     */
    public static List<Object> flattenGroups(List<Section> sections) {
        List<Object> items = new ArrayList<>();
        for (Section section : sections) {
            items.add(section);
            items.addAll(section.getItems());
            items.add(new FooterItem());
        }
        return items;
    }



    @Override
    public void onClick(View v) {
    }
    private void loadModules() {
        // Sends the cached token as both a header and a parameter, along with userId, companyId,
        // the owner and employee flags, and type "1".
        OkHttpUtils.post()
                .url("http://203.0.113.10:7766/gateway/pws/v1/queryModules.json")
                .addHeader("token", AppContext.getInstance().getValue("token"))
                .addParams("token",AppContext.getInstance().getValue("token"))
                .addParams("userId",AppContext.getInstance().getValue("userId"))
                .addParams("companyId",AppContext.getInstance().getValue("companyId"))
                .addParams("owner",AppContext.getInstance().getValue("owner"))
                .addParams("employee",AppContext.getInstance().getValue("employee"))

                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure the grid keeps its current items and only a toast
                        // is shown.
                        Toast.makeText(rootView.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ServiceBean serviceBean = JsonUtil.fromJson(response, ServiceBean.class);
                        // A null bean returns silently. Result code "1" with inner code 200
                        // rebuilds the grid, any other inner code shows the result message, and
                        // any other or missing result code shows errorDesc.
                        if (serviceBean == null) {
                            return;
                        } else if (serviceBean.getResultCode() != null) {
                            if (serviceBean.getResultCode().equals("1")) {
                                ServiceBean.Result result = serviceBean.getResult();
                                if (result.getCode() == 200) {
                                List<Section> sections = new ArrayList<>();
                                // Cleared before the loop so that each color's index matches the
                                // index of its section.
                                colors.clear();
                                for (ServiceBean.Result.Data data : serviceBean.getResult().getData()) {
                                    Section section = new Section();
                                    List<InfoItem> infoItems = new ArrayList<>();
                                    for (ServiceBean.Result.Data.list bean: data.getList()) {
                                        // Each module becomes an InfoItem built from its url, name
                                        // and img, with null as the first argument.
                                        infoItems.add(new InfoItem(null,bean.getUrl(),bean.getName(),bean.getImg()));
                                    }
                                    section.setTitle(data.getName());
                                    section.setItems(infoItems);
                                    colors.add(data.getColor());
                                    sections.add(section);
                                }
                                // The items list is replaced only after the whole reply has been
                                // converted into sections.
                                items.clear();
                                items.addAll(flattenGroups(sections));
                                adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.show(getContext(), result.getMsg());
                                }
                            } else {
                                ToastUtil.show(getContext(), serviceBean.getErrorDesc());
                            }
                        } else {
                            ToastUtil.show(getContext(), serviceBean.getErrorDesc());
                        }
                    }
                });
    }
}
