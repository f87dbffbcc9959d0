/*
 * Lists nearby drink machines in one pager page per equipment type, with a tab indicator, city
 * choice, location refresh and address search. The equipment types are fetched from the server
 * with an "all" entry added first; that builds one MachineFragment per type, each given the type
 * code and the city code current at that moment. Later changes of city or search text are not
 * passed to the fragments directly. They are posted as MachineRefreshEvent with action "cityId" or
 * "address". A city comes from the saved location, from CityActivity's result, or from a fresh
 * LocationEvent.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityNearbyMachineBinding;
import com.dorritia.honeyVem.member.event.LocationEvent;
import com.dorritia.honeyVem.member.event.MachineRefreshEvent;
import com.dorritia.honeyVem.member.home.adapter.FragmentAdapter;
import com.dorritia.honeyVem.member.goods.SpecSymbolConfigBean.SysDictItem;
import com.dorritia.honeyVem.member.utils.CityCodeUtil;
import com.dorritia.honeyVem.member.utils.IconUtils;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyMachineActivity extends BaseActivity {
    /**
     * Null until the type query succeeds; index 0 is the added "全部" entry with an empty item code.
     */
    List<SysDictItem> headList =null;
    /**
     * The city code that fragments are built with and that city refresh events carry.
     */
    private String cityId ="";

    private ActivityNearbyMachineBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_nearby_machine);
        
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        binding.rlyTitle.tvTitle.setText("附近售饮机");

        binding.rlyTitle.imgOther.setVisibility(View.VISIBLE);
        binding.rlyTitle.imgOther.setBackgroundResource(R.mipmap.icon_location);
        binding.rlyTitle.tvRight.setVisibility(View.VISIBLE);

        // With no saved address, the right title text asks to relocate; tapping it starts a
        // location request either way.
        if (TextUtils.isEmpty(LocationUtils.getAddress())){
            binding.rlyTitle.tvRight. setText("重新定位");
        }else{
            binding.rlyTitle.tvRight.setText(LocationUtils.getAddress());
        }

        binding.tvCity.setText(LocationUtils.getCity());

    }

    @Override
    protected void dataInit() {
        // The city code comes from saved location first; if it is empty but a city name exists,
        // CityCodeUtil looks it up, and if both are empty nothing is refreshed and cityId stays
        // empty.
        cityId = LocationUtils.getCityCode() ;

        // The type query starts before the city refresh below; the fragments read cityId only when
        // navigatorInit runs in its success callback.
        queryType();

        if (TextUtils.isEmpty(cityId)){
            if(!TextUtils.isEmpty(LocationUtils.getCity()) ){
              // Unlike onLocationEvent, this path refreshes even when the lookup returns an empty
              // code.
              cityId = CityCodeUtil.getInstance().getAndSaveCityId(this);

              refreshCityAndData(LocationUtils.getCity(),cityId);
          }
        }else{
            refreshCityAndData(LocationUtils.getCity(),cityId);
        }
    }



    @Override
    protected void viewListenerInit() {
        binding.rlyTitle.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The ViewPager's scroll, selection and state changes are forwarded to the
                // indicator so its line and titles follow swipes.
                binding.listIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                binding.listIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.listIndicator.onPageScrollStateChanged(state);
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button is shown only while there is text; clearing the field posts an
                // address refresh with an empty string right away.
                if (s.length() > 0) {
                    binding.tvSearch.setVisibility(View.VISIBLE);
                } else {
                    binding.tvSearch.setVisibility(View.GONE);
                    refreshMachines();
                }
            }
        });

        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshMachines();
            }
        });

        binding.llyCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(NearbyMachineActivity.this,CityActivity.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(it,100);
            }
        });
        binding.rlyTitle.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onLocationEvent below handles the LocationEvent that this request may produce.
                LocationUtils.getInstance().getLocation("NearbyMachineActivity");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 is used; the "cityName" and "cityId" extras supply the
        // new city.
        if(resultCode == Activity.RESULT_OK && requestCode ==100){
            refreshCityAndData(data.getStringExtra("cityName"),data.getStringExtra("cityId"));
        }

    }

    /**
     * Stores the code first so fragments built later by navigatorInit get it, then posts a
     * "cityId" refresh carrying the code.
     */
    private void refreshCityAndData(String city, String itemCode) {
        cityId = itemCode;
        binding.tvCity.setText(city);

        //根据城市,刷新数据
        MachineRefreshEvent event  = new MachineRefreshEvent();
        event.setAction("cityId");
        event.setObject(itemCode);
        eventBus.post(event);
    }

    /**
     * Posts an "address" refresh with the current search text, which may be empty.
     */
    private void refreshMachines(){
        MachineRefreshEvent event  = new MachineRefreshEvent();
        event.setAction("address");
        event.setObject(binding.etSearch.getText().toString());
        eventBus.post(event);
    }

    /**
     * Must run only after headList is set: getCount guards null, but the fragment loop below calls
     * headList.size() directly.
     */
    private void navigatorInit() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator's full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return headList == null ? 0 : headList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TextView textView = new TextView(context);
                textView.setText(headList.get(index).getItemName());
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                // 点击切换机器
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches to that type's page.
                        binding.vpList.setCurrentItem(index);
                    }
                });
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(textView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected title grows from 14 to 20 and takes the dark color;
                        // onDeselected restores the size and the grey color.
                        textView.setTextSize(20);
                        textView.setTextColor(ContextCompat.getColor(NearbyMachineActivity.this, R.color.color_FF11322B));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        textView.setTextSize(14);
                        textView.setTextColor(ContextCompat.getColor(NearbyMachineActivity.this, R.color.color_FF869897));
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the line span the whole width of the title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setRoundRadius(5);
                indicator.setColors(ContextCompat.getColor(NearbyMachineActivity.this, R.color.color_FF44D5D5));
                return indicator;
            }
        });
        List<BaseFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            Bundle bundle =new Bundle() ;
            // Each fragment gets its type's item code, so the first page gets the empty code of
            // "全部".
            bundle.putString("type",headList.get(i).getItemCode());

            // The city code is fixed into the arguments when the fragment is built; later city
            // changes arrive only as posted events.
            bundle.putString("cityId",cityId);
            
            MachineFragment machineFragment = new MachineFragment();
            machineFragment.setArguments(bundle);
            fragmentList.add(machineFragment);
        }
        binding.listIndicator.setNavigator(commonNavigator);
        // The limit equals the page count, so every page's fragment stays alive; with two server
        // types plus "全部", the limit is 3.
        binding.vpList.setOffscreenPageLimit(headList.size());
        binding.vpList.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        binding.vpList.setScanScroll(true);
    }

    private void queryType(){
           // Both callbacks hide the loading view before doing anything else.
           showLoading();
            HoneyNetUtils.post(HoneyUrl.QUERY_EQUIPMENT_TYPE, new HashMap<>(), new HoneyCallBack() {
                @Override
                public void onSuccess(String bean) {
                    hideLoading();
                    // The icon info is updated from the same response, as MainActivity does.
                    IconUtils.setIconInfo(bean);

                    headList = JSON.parseArray(bean,SysDictItem.class);

                    SysDictItem allBean = new SysDictItem();
                    allBean.setItemName("全部");
                    allBean.setItemCode("");

                    // Example: a server list [A, B] becomes [全部, A, B], which shifts every server
                    // type one page to the right.
                    headList.add(0,allBean);

                    navigatorInit();
                }

                @Override
                public void onFail(HoneyResponseBean homeBean) {
                    hideLoading();
                    showShortToast(homeBean.getReturnMessage());
                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event){
        // A failed location event is ignored, so the address label and city stay as they were.
        if(event.isSuccess()){
            binding.rlyTitle.tvRight. setText(LocationUtils.getAddress());
            // This local variable hides the field; the field is updated only through
            // refreshCityAndData, which runs when the lookup gives a non-empty code.
            String cityId = CityCodeUtil.getInstance().getAndSaveCityId(this);
            if(!TextUtils.isEmpty(cityId) ){
                refreshCityAndData(event.getCity(),cityId);
            }
        }
    }
}
