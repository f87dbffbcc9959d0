/*
 * Drives a home screen that locates the user, picks the first machine returned by a location
 * search, and shows that machine's goods, split by category tags and paged into a plain
 * LinearLayout. A location fix (or a retry loop up to four tries) leads to queryNearbyMachine,
 * which stores the machine sn and loads the tags; tapping a tag sets classid and triggers
 * refreshList, which pages goods through requestGoods. The fields sn, classid, classCnName,
 * pageindex and dataslist are shared by the refresh listeners, the network callbacks and the
 * EventBus handlers. Goods load only after both an sn and a tag are set; banners, health
 * knowledge, the unread-message dot and camera-gated scanning run alongside.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.config.MsgNumEvent;
import com.dorritia.honeyVem.member.databinding.FragmentHomeBinding;
import com.dorritia.honeyVem.member.event.HomeRefreshEvent;
import com.dorritia.honeyVem.member.event.LocationEvent;
import com.dorritia.honeyVem.member.event.RefreshShopping;
import com.dorritia.honeyVem.member.event.ShopCarCountEvent;
import com.dorritia.honeyVem.member.goods.FastMsgViewUtils;
import com.dorritia.honeyVem.member.goods.GoodsListBean;
import com.dorritia.honeyVem.member.goods.HomeTagHelper;
import com.dorritia.honeyVem.member.goods.TagBean;
import com.dorritia.honeyVem.member.home.bean.BannerBean;
import com.dorritia.honeyVem.member.home.bean.HealthKnowledgeBean;
import com.dorritia.honeyVem.member.home.bean.MachineBean;
import com.dorritia.honeyVem.member.home.bean.MachineListBean;
import com.dorritia.honeyVem.member.mine.ui.message.MessageActivity;
import com.dorritia.honeyVem.member.qrcode.QrCodeActivity;
import com.dorritia.honeyVem.member.utils.CityCodeUtil;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.dorritia.honeyVem.member.utils.LoginUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smile.sdk.BaseFragment;
import com.smile.sdk.utils.LogUtils;
import com.smile.sdk.utils.PhoneUtils;
import com.smile.sdk.utils.UnitUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private View rootView;
    private FragmentHomeBinding binding;
    private SmartRefreshLayout smart_refresh;
    private LinearLayout llContainer;
    private LinearLayout recyclerView;
    /**
     * Seeded from the stored location at construction and replaced whenever a machine is found or
     * chosen; while empty, refreshList shows only the empty view.
     */
    private String sn = HoneyContext.getInstance().getLoactionSn().getSn();
    private String classCnName = "";
    /**
     * -1 means no tag has been tapped yet; any negative value makes refreshList show the empty
     * view instead of requesting goods.
     */
    private int classid = -1;
    /**
     * One-based page sent as "current"; page 1 replaces dataslist, higher pages append to it.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Holds every row loaded so far across pages, and each redraw passes the whole list to
     * FastMsgViewUtils.
     */
    private List<GoodsListBean.ListItemBean> dataslist = new ArrayList<>();
    private View emptyview;
    /**
     * Created lazily by retryLocation and set back to null once an event with a non-empty address
     * arrives.
     */
    private Handler mHandler;
    /**
     * Counts retry attempts that have actually run, not ones merely scheduled.
     */
    public int locationCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding happens before viewInit because viewInit resizes binding.xBanner.
        binding = DataBindingUtil.bind(rootView);
        emptyview = View.inflate(getContext(), R.layout.empty_view, null);
        viewInit();
        dataInit();
        viewListenerInit();
        return rootView;
    }

    @Override
    protected void viewInit() {
        // A longitude of exactly 0 is treated as no fix yet, so a delayed retry is started instead
        // of a search.
        if (LocationUtils.longitude(getActivity()) == 0) {
            retryLocation();
        } else {
            queryNearbyMachine();
        }
        llContainer = (LinearLayout) rootView.findViewById(R.id.home_tag_cont);
        recyclerView = (LinearLayout) rootView.findViewById(R.id.list_goods);
        smart_refresh = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-down always restarts from the first page, so the success callback replaces
                // the list instead of appending.
                pageindex = 1;
                refreshList();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request; if it fails, onFail steps it back so
                // the next pull asks for the same page.
                pageindex++;
                refreshList();
            }
        });

        int windowWidth = PhoneUtils.getWindowWidth(getActivity());
        // The banner height is 56% of the window width; for example, 1080 px gives 604.8, which
        // intValue truncates to 604.
        double v = windowWidth * 0.56;
        int windowHeight = new Double(v).intValue();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowWidth, windowHeight);
        binding.xBanner.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a login token neither the unread count nor the goods list is refreshed on
        // resume.
        if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
            return;
        }
        queryNotReadNum();
        // Passing true refreshes without the loading dialog.
        refreshList(true);
    }

    @Override
    protected void dataInit() {
        querySpecSymbolConfig();//初始化标签库 获取标记信息
        queryBanner();
        queryHealthKnowledge();
    }

    /**
     * 查找类型
     */
    private void querylisttypeData() {
        Map<String, String> map = new HashMap<>();
        map.put("sn", sn);
        HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_QUERYMDMSHOWCLASS, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                // The tag list is requested for the current sn, so it changes whenever a new
                // machine is stored.
                List<TagBean> list = JSON.parseArray(json, TagBean.class);
                // A null parse result becomes an empty list, so the tag helper is never handed
                // null.
                if (list == null)
                    list = new ArrayList<>();
                // If the fragment is already detached, no tag views are built.
                if (getActivity() == null) return;
                new HomeTagHelper(llContainer, getActivity(), list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tag view carries its TagBean as its view tag; the tap stores its id
                        // and name and reloads from page 1.
                        TagBean tagBean = (TagBean) v.getTag();
                        classCnName = tagBean.classCnName;
                        classid = tagBean.id;
                        pageindex = 1;
                        refreshList();
                    }
                });
            }


            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }


    private void navigatorInit() {
        querylisttypeData();
    }

    private void refreshList() {
        refreshList(false);
    }

    //具体请求
    private void requestGoods(HoneyCallBack callBack) {
        Map map = new HashMap();
        // Ids and paging values are sent as strings, for example showClassId "-1" is never sent
        // because refreshList blocks negatives first.
        map.put("showClassId", classid + "");
        map.put("sn", sn);
        map.put("current", pageindex + "");
        map.put("size", pagesize + "");
        // Only the tag named exactly 福利卡 goes through the separate welfare query; every other tag
        // uses the regular product query with the same map.
        if ("福利卡".equals(classCnName)) {
            HttpUtilKt.queryWelfareMdmSpu(map, callBack);
        } else {
            HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_QUERYMDMSPU, map, callBack);
        }
    }

    /**
     * 加载商品数据
     *
     * @param isRefresh 为true时不显示加载框
     */
    private void refreshList(boolean isRefresh) {
        // With no machine or no tag chosen, both refresh indicators are closed and the list is
        // replaced by a 400 dp empty view.
        if (TextUtils.isEmpty(sn) || classid < 0) {
            smart_refresh.finishRefresh();
            smart_refresh.finishLoadMore();
            if (recyclerView == null) return;
            recyclerView.removeAllViews();
            recyclerView.removeView(emptyview);
            recyclerView.addView(emptyview,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            UnitUtils.dp2px(getContext(), 400)));
            // Clearing the rows here keeps a later RefreshShopping redraw from showing goods of an
            // earlier machine or tag.
            if (dataslist != null && dataslist.size() > 0) {
                dataslist.clear();
            }
            return;
        }
        // The empty view is removed before loading so it does not stay above newly drawn goods.
        recyclerView.removeView(emptyview);
        if (!isRefresh)
            showLoading();
        // The no-more flag is reset on each request, so a new tag can page again after the
        // previous one ran out.
        smart_refresh.setNoMoreData(false);

        requestGoods(new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                hideLoading();
                LogUtils.d("sssssss" + json + "sssssss");
                GoodsListBean bean = JSON.parseObject(json, GoodsListBean.class);
                // For example, current 3 with pages 3 disables further load-more; current 2 of 3
                // leaves it on.
                if (bean.current >= bean.pages) {
                    smart_refresh.setNoMoreData(true);
                }

                if (pageindex == 1) {
                    smart_refresh.finishRefresh();
                    // The list reference is replaced by the server's records rather than filled in
                    // place.
                    dataslist = bean.records;
                    // An empty first page shows the 400 dp empty view; a null list skips this
                    // branch and goes straight to the redraw.
                    if (dataslist != null && dataslist.size() == 0) {
                        recyclerView.removeAllViews();
                        recyclerView.removeView(emptyview);
                        recyclerView.addView(emptyview,
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        UnitUtils.dp2px(getContext(), 400)));
                        return;
                    }
                    recyclerView.removeView(emptyview);
                    FastMsgViewUtils.refreashDatas(dataslist, recyclerView);
                } else {
                    smart_refresh.finishLoadMore();
                    // Later pages are appended and the whole accumulated list is redrawn.
                    dataslist.addAll(bean.records);
                    FastMsgViewUtils.refreashDatas(dataslist, recyclerView);
                }

            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                // Rollback example: load-more moves the page from 2 to 3, the request fails, and
                // it returns to 2; page 1 is never lowered.
                if (pageindex > 1) {
                    pageindex--;
                }
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
                hideLoading();
                showShortToast(bean.getReturnMessage());
            }
        });

    }


    @Override
    protected void viewListenerInit() {
        binding.tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转附近的售货机activity
                Intent intent = new Intent(getActivity(), NearbyMachineActivity.class);
                startActivity(intent);
            }
        });

        binding.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
                    // Without a token the tap goes through login first, targeting MainActivity as
                    // the next page.
                    LoginUtils.loginToNextPage(getActivity(),MainActivity.class);
                } else {
                    //跳转到消息界面
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
            }
        });

        binding.imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 ties this request to the permissionSuccess and permissionFail
                // methods annotated with the same code.
                PermissionGen.needPermission(HomeFragment.this, 100, Manifest.permission.CAMERA);
            }
        });

        binding.llyJkzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HealthKnowledgeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded so PermissionGen can invoke the annotated method for the request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void permissionSuccess() {
        startActivity(new Intent(getActivity(), QrCodeActivity.class));
    }

    @PermissionFail(requestCode = 100)
    public void permissionFail() {
        showShortToast("拒绝此权限将无法使用扫码功能");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // A successful fix reported from the nearby-machine screen triggers a search only when no
        // retry attempt has run yet.
        if ("NearbyMachineActivity".equals(event.getAction())) {
            if (event.isSuccess() && locationCount == 0) {
                queryNearbyMachine();
            }
        }
        // 这里，如果定位返回为空，需要重新定位
        if (TextUtils.isEmpty(event.getAddress())) {
            // 重新定位
            retryLocation();
        } else {
            // 注销延时消息
            if (mHandler != null) {
                // Pending delayed work is cancelled and the handler dropped; the search runs here
                // only if a retry loop had been started.
                mHandler.removeMessages(0);
                mHandler = null;
                queryNearbyMachine();
            }

            // 获取当前cityCode，并保存
            CityCodeUtil.getInstance().getAndSaveCityId(getContext());
        }
    }

    private void retryLocation() {
        // 每隔两秒定位一次，重试次数用完则停止定位
        if (locationCount > 3) {
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // The count is raised when the delayed attempt runs, two seconds after scheduling, before
        // a new location request is made.
        mHandler.postDelayed(() -> {
            locationCount++;
            LocationUtils.getInstance().getLocation();
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        if (event.isSuccess()) {
            // A successful event carries the chosen machine, which becomes the current sn for tags
            // and goods.
            MachineBean machineBean = (MachineBean) event.getObject();
            binding.tvLocation.setText(machineBean.getName());
            if (!TextUtils.isEmpty(machineBean.getDistance())) {
                binding.tvDistance.setText("距您" + machineBean.getDistance());
            }
            /**
             * 更新售货机后，立即刷新页面
             */
            pageindex = 1;
            sn = machineBean.sn;
            // Both the bare sn and the machine JSON are stored in the shared context for use
            // outside this fragment.
            HoneyContext.getInstance().saveSN(sn);
            HoneyContext.getInstance().saveLoactionSn(JSON.toJSONString(machineBean));
            //设置完成售货机后加载页面
            navigatorInit();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShopping(RefreshShopping shopping) {
        // Redraws the rows already held without any network request.
        FastMsgViewUtils.refreashDatas(dataslist, recyclerView);
    }


    private void getShopCarNum() {
        HttpUtilKt.getShopCarCount(HoneyContext.getInstance().getSN(), new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                // The raw response string is broadcast so the cart count can be shown elsewhere;
                // failures are ignored.
                EventBus.getDefault().post(new ShopCarCountEvent(json));
            }

            @Override
            public void onFail(HoneyResponseBean bean) {

            }
        });
    }

    /**
     * 查询附近的售货机
     */
    private void queryNearbyMachine() {
        Map<String, String> map = new HashMap<>();
        // Page 1 with size 1 asks for a single record, and only that first record is used.
        map.put("current", "1");
        map.put("size", "1");
        // The current coordinates are sent as plain decimal strings.
        map.put("lng", LocationUtils.longitude(getActivity()) + "");
        map.put("lat", LocationUtils.latitude(getActivity()) + "");

        HoneyNetUtils.post(HoneyUrl.SEARCH_EQUIPMENT, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                MachineListBean machineBean = JSON.parseObject(json, MachineListBean.class);
                if (machineBean != null && machineBean.getRecords() != null && machineBean.getRecords().size() > 0) {
                    binding.tvLocation.setText(machineBean.getRecords().get(0).getName());
                    sn = machineBean.getRecords().get(0).sn;
                    HoneyContext.getInstance().saveSN(sn);
                    // Here the whole list response is stored as the location JSON, unlike
                    // onHomeRefreshEvent, which stores a single machine.
                    HoneyContext.getInstance().saveLoactionSn(JSON.toJSONString(machineBean));
                    // Reset to page 1 before the tags reload, so the next goods request starts
                    // fresh for the new machine.
                    pageindex = 1;
                    navigatorInit();
                    if (!TextUtils.isEmpty(machineBean.getRecords().get(0).getDistance())) {
                        binding.tvDistance.setText("距您" + machineBean.getRecords().get(0).getDistance());
                    }
                } else {
                    // When no record comes back, sn and the tags stay as they were.
                    showShortToast("未搜索到设备");
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    /**
     * 查询标签信息
     */
    private void querySpecSymbolConfig() {
        HoneyNetUtils.post(HoneyUrl.QUERY_SPEC_SYMBOL_CONFIG, new HashMap<>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                // The raw response is kept in the shared context for later use.
                HoneyContext.getInstance().saveSpecSymbolConfig(json);
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    /**
     * 查询首页的广告
     */
    private void queryBanner() {
        Map<String, String> map = new HashMap<>();
        // These fixed filters select the banners shown on the home screen.
        map.put("terminal", "USER");
        map.put("bannerType", "U_HOME");
        map.put("contentType", "URL");
        map.put("location", "CENTER");
        map.put("status", "ON");
        HoneyNetUtils.post(HoneyUrl.QUERY_BANNER, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                List<BannerBean> bannerBeans = JSON.parseArray(json, BannerBean.class);
                // When no banners are returned, setBanner is skipped and the banner keeps whatever
                // it showed before.
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    setBanner(bannerBeans);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    /**
     * 查询健康知识
     */
    private void queryHealthKnowledge() {
        HoneyNetUtils.post(HoneyUrl.QUERY_NEWST_HEALTH_KNOWLEDGE_LIST, new HashMap<>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                HealthKnowledgeBean healthKnowledgeBean = JSON.parseObject(json, HealthKnowledgeBean.class);
                // Only the brief of the returned item is shown; failures leave the text unchanged.
                binding.tvJkzi.setText(healthKnowledgeBean.getBrief());
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
            }
        });
    }

    private void setBanner(List<BannerBean> bannerBeans) {
        // Each banner page is inflated from image_fresco, and its root view is then cast to
        // SimpleDraweeView.
        binding.xBanner.setData(R.layout.image_fresco, bannerBeans, null);
        binding.xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerBean bannerBean = (BannerBean) model;
                SimpleDraweeView viewById1 = (SimpleDraweeView) view;
                viewById1.setImageURI(Uri.parse(bannerBean.getPicUrl()));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap acts only when the picture URL is non-empty; content starting with
                        // "http" opens the web page with the title and URL, and any other content
                        // is shown as a toast.
                        if (!TextUtils.isEmpty(bannerBean.getPicUrl())) {
                            if (bannerBean.getContent().startsWith("http")) {
                                Intent intent = new Intent(getActivity(), HoneyWebActivity.class);
                                intent.putExtra("title", bannerBean.getTitle());
                                intent.putExtra("url", bannerBean.getContent());
                                startActivity(intent);
                            } else {
                                showShortToast(bannerBean.getContent());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询未读消息数量
     */
    private void queryNotReadNum() {
        // Without a token no request is made, and the dot keeps its previous state.
        if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        MsgNumEvent msgNumEvent = new MsgNumEvent();
        HoneyNetUtils.post(HoneyUrl.QUERY_MESSAGE_NOT_READ_NUM, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    int num = 0;
                    try {
                        // A reply that is not a number is logged and counted as 0, which hides the
                        // dot.
                        num = Integer.parseInt(json);
                    } catch (Exception e) {
                        LogUtils.e("接口返回参数错误：" + json);
                    }
                    if (num > 0) {
                        binding.imgNum.setVisibility(View.VISIBLE);
                    } else {
                        binding.imgNum.setVisibility(View.GONE);
                    }
                    msgNumEvent.setNum(num);
                } else {
                    msgNumEvent.setNum(0);
                    binding.imgNum.setVisibility(View.GONE);
                }
                // The count event is posted on every success path, so listeners receive 0 when the
                // reply is empty.
                eventBus.post(msgNumEvent);
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                // A failed request reports 0 and hides the dot, like an empty reply.
                msgNumEvent.setNum(0);
                eventBus.post(msgNumEvent);
                binding.imgNum.setVisibility(View.GONE);
            }
        });
    }
}
