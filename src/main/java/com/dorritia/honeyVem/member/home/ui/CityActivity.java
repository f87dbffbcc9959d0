/*
 * Lets the user pick a city and returns it to the calling screen as an activity result. The
 * indexed list, its header with a location entry and fixed hot cities, and a search fragment
 * declared in the layout are set up first. The full city list then comes from a server request and
 * goes to both the list adapter and the search fragment. Non-blank search text shows the fragment
 * over the list, and blank text or Back hides it again. Every selection path (hot city, location,
 * list row, or a search result event) ends in toBack, which sets the result and finishes.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityCityBinding;
import com.dorritia.honeyVem.member.event.SearchCityEvent;
import com.dorritia.honeyVem.member.home.adapter.BannerHeaderAdapter;
import com.dorritia.honeyVem.member.home.adapter.CityAdapter;
import com.dorritia.honeyVem.member.home.bean.CityBean;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityActivity extends BaseActivity {
    private ActivityCityBinding binding;
    private List<CityBean> dataList;
    private CityAdapter adapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    private SearchFragment mSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before viewInit uses it, and viewInit must run before
        // viewListenerInit, which attaches listeners to the adapter and search fragment that
        // viewInit sets up.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_city);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("选择城市");
        binding.indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CityAdapter(this);
        binding.indexableLayout.setAdapter(adapter);
        binding.indexableLayout.setStickyEnable(false);
        // The search fragment comes from the layout and starts hidden; the query listener, the
        // search event handler and onBackPressed toggle it later.
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        // The location header gets a single blank CityBean; onLocationClick looks its id up by
        // name instead of reading an area id from it.
        List<CityBean> locationCitys = new ArrayList<>();
        locationCitys.add(new CityBean());
        mBannerHeaderAdapter = new BannerHeaderAdapter(this, "↑", null, locationCitys, new BannerHeaderAdapter.OnItemClickListener() {
            @Override
            public void onHotCityClick(CityBean bean) {
                toBack(bean.getAreaId(), bean.getName());
            }

            @Override
            public void onLocationClick(CityBean bean) {
                // Before the server list has loaded, getCityCode has nothing to search and returns
                // an empty id.
                String cityCode = getCityCode(bean.getName());
                toBack(cityCode, bean.getName());
            }
        });
        mBannerHeaderAdapter.setDataList(iniyHotCityDatas());
        binding.indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
        binding.searchview.setIconifiedByDefault(false);
        // This reaches the SearchView's inner text field by the support library's id so that its
        // text size and color can be changed.
        TextView textView = binding.searchview.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_FF869897));
    }

    @Override
    protected void dataInit() {
        queryCitys();
    }

    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityBean entity) {
                toBack(entity.getAreaId(), entity.getName());
            }
        });

        binding.searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty, so it hides the results instead of showing
                // them.
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                // The text is forwarded even when it is blank. Returning false leaves SearchView's
                // default handling in place.
                mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
    }

    /**
     * The handler runs on the main thread, so the fragment transaction and finish happen on the UI
     * thread. The event's object is cast to CityBean, so a poster must supply one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchCityEvent(SearchCityEvent event) {
        if (!mSearchFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        }
        CityBean bean = (CityBean) event.getObject();
        toBack(bean.getAreaId(), bean.getName());
    }

    private void queryCitys() {
        // The request sends an empty parameter map, and both callbacks hide the loading indicator
        // first.
        showLoading();
        HoneyNetUtils.post(HoneyUrl.QUERY_CITYS, new HashMap<String, String>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String resultStr) {
                hideLoading();
                // The same parsed list backs the index list, the search fragment's data and
                // getCityCode's lookup.
                dataList = JSON.parseArray(resultStr, CityBean.class);
                adapter.setDatas(dataList);
                mSearchFragment.bindDatas(dataList);
                binding.indexableLayout.setOverlayStyle_Center();
            }

            @Override
            public void onFail(HoneyResponseBean responseBean) {
                hideLoading();
                showShortToast(responseBean.getReturnMessage());
            }
        });
    }

    /**
     * A fresh list of twelve fixed entries is built on each call, and only viewInit calls it,
     * once.
     */
    private List<CityBean> iniyHotCityDatas() {
        List<CityBean> hotCityLs = new ArrayList<>();
        hotCityLs.add(new CityBean("北京", "110100"));
        hotCityLs.add(new CityBean("上海", "310100"));
        hotCityLs.add(new CityBean("广州", "440100"));
        hotCityLs.add(new CityBean("深圳", "440300"));
        hotCityLs.add(new CityBean("杭州", "330100"));
        hotCityLs.add(new CityBean("重庆", "500100"));
        hotCityLs.add(new CityBean("成都", "510100"));
        hotCityLs.add(new CityBean("武汉", "420100"));
        hotCityLs.add(new CityBean("天津", "120100"));
        hotCityLs.add(new CityBean("南京", "320100"));
        hotCityLs.add(new CityBean("郑州", "410100"));
        hotCityLs.add(new CityBean("西安", "610100"));
        return hotCityLs;
    }

    /**
     * The caller reads the choice from the cityId and cityName extras with RESULT_OK. Leaving by
     * the back arrow or Back finishes without setting this result.
     */
    private void toBack(String cityId, String cityName){
        Intent data = new Intent();
        data.putExtra("cityId", cityId);
        data.putExtra("cityName", cityName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While search results are showing, Back clears the query and hides them instead of
        // leaving the screen.
        if (!mSearchFragment.isHidden()) {
            binding.searchview.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    //根据名字获取城市id
    private String getCityCode(String location) {
        // The result is the area id of the first loaded city whose name occurs inside the given
        // text, or an empty string if the list is not loaded or nothing matches. Matching uses
        // substrings, so for the text "Hangzhou City" an entry named "Hangzhou" matches. When
        // several names fit, list order decides.
        String cityCode = "";
        if (dataList == null) return cityCode;
        for(CityBean bean : dataList){
            if(location.contains(bean.getName())){
                cityCode = bean.getAreaId();
                break;
            }
        }
        return cityCode;
    }
}
