/*
 * Filters a city list by a typed query and shows the matching names. bindDatas supplies the cities
 * and bindQueryText the query, and both rerun filter. filter always rebuilds resultCitys, but it
 * touches the adapter only after viewInit has created it. A bind that comes before the view exists
 * therefore keeps its result, and dataInit in onCreateView then displays it.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.event.SearchCityEvent;
import com.dorritia.honeyVem.member.home.bean.CityBean;
import com.smile.sdk.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描  述：城市搜索结果，点击后发送 SearchCityEvent
 */
public class SearchFragment extends BaseFragment {
    private ListView lvSearch;
    private TextView tvEmpty;
    private ArrayAdapter<String> adapter;
    private List<CityBean> allCitys = new ArrayList<>();
    private List<CityBean> resultCitys = new ArrayList<>();
    /**
     * An empty query yields no results at all, not every city.
     */
    private String queryText = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_city, container, false);
        lvSearch = rootView.findViewById(R.id.lv_search_city);
        tvEmpty = rootView.findViewById(R.id.tv_search_empty);
        viewInit();
        dataInit();
        viewListenerInit();
        return rootView;
    }

    @Override
    protected void viewInit() {
        // Backed by a new mutable ArrayList because filter calls clear and add on the adapter,
        // which a fixed-size list would reject.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvSearch.setAdapter(adapter);
        lvSearch.setEmptyView(tvEmpty);
    }

    @Override
    protected void dataInit() {
        filter();
    }

    @Override
    protected void viewListenerInit() {
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchCityEvent event = new SearchCityEvent();
                // The row position equals the index in resultCitys because filter adds names in
                // that same order.
                event.setObject(resultCitys.get(position));
                eventBus.post(event);
            }
        });
    }

    /**
     * 全部城市
     */
    public void bindDatas(List<CityBean> citys) {
        allCitys = citys == null ? new ArrayList<CityBean>() : citys;
        filter();
    }

    /**
     * 按名称筛选
     */
    public void bindQueryText(String text) {
        queryText = text == null ? "" : text.trim();
        filter();
    }

    private void filter() {
        resultCitys = new ArrayList<>();
        // This is a case-sensitive substring match on the trimmed query. For example, "州" matches
        // both 广州 and 杭州, while a blank query gives no rows.
        if (queryText.length() > 0) {
            for (CityBean bean : allCitys) {
                // Cities without a name are skipped instead of throwing.
                if (bean.getName() != null && bean.getName().contains(queryText)) {
                    resultCitys.add(bean);
                }
            }
        }
        // The adapter is null before onCreateView, so only resultCitys is updated.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (CityBean bean : resultCitys) {
            adapter.add(bean.getName());
        }
    }
}
