/*
 * Hosts the app's four main tabs in a ViewPager driven by a custom tab bar, and keeps the two in
 * step when other screens ask for a tab through events or a new intent. On creation it builds the
 * views and then fires several network calls: the user level is saved locally, the equipment-type
 * icon info is stored, and an update check runs after a short delay. EventBus subscribers switch
 * to the cart tab on request and refresh the cart badge. Opening the mine tab fetches the
 * unread-message count and posts it as a MsgNumEvent.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.UpdateBean;
import com.dorritia.honeyVem.member.UpdateHelper;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyResultEvent;
import com.dorritia.honeyVem.member.base.ToShopCarEvent;
import com.dorritia.honeyVem.member.config.MsgNumEvent;
import com.dorritia.honeyVem.member.databinding.ActivityMainBinding;
import com.dorritia.honeyVem.member.event.RefreshGWC;
import com.dorritia.honeyVem.member.event.ShopCarCountEvent;
import com.dorritia.honeyVem.member.home.adapter.PageAdapter;
import com.dorritia.honeyVem.member.mine.ui.MineFragment;
import com.dorritia.honeyVem.member.order.ui.OrderFragment;
import com.dorritia.honeyVem.member.shoppingcart.ui.ShoppingCartFragment;
import com.dorritia.honeyVem.member.utils.CartGoodsCacheUtils;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.utils.DoubleUtilKt;
import com.dorritia.honeyVem.member.utils.IconUtils;
import com.dorritia.honeyVem.member.utils.LoginUtils;
import com.dorritia.honeyVem.member.utils.NotificationUtils;
import com.dorritia.honeyVem.member.utils.ThreadUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.dorritia.honeyVem.member.widget.TabbarView;
import com.google.gson.Gson;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private ActivityMainBinding binding;
    /**
     * The order here fixes the tab indexes used throughout: 0 home, 1 shopping cart, 2 orders, 3
     * mine.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private PageAdapter pageAdapter;
    private Handler mHandler;

    @Override
    protected void viewInit() {
        UIUtils.setBarTranslucent(this);
        fragmentList.add(new HomeFragment());
        fragmentList.add(new ShoppingCartFragment());
        fragmentList.add(OrderFragment.getInstance());
        fragmentList.add(new MineFragment());
        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragmentList);
        // With four pages and a limit of two, the pages within two of the current one stay alive;
        // from page 0, pages 1 and 2 are kept and page 3 may be torn down.
        binding.vpList.setOffscreenPageLimit(2);
        binding.vpList.setAdapter(pageAdapter);
    }

    @Override
    protected void dataInit() {

    }

    @Override
    protected void viewListenerInit() {
        binding.tabbarView.setOnCheckedChangeListener(new TabbarView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                // Passing false jumps straight to the page without the swipe animation.
                binding.vpList.setCurrentItem(position, false);
            }
        });
        binding.vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The mine tab refreshes the unread-message badge each time it is selected.
                if (position == 3) {
                    queryNotReadNum();
                }
                // Any tab other than home needs a token; without one the user goes to login, with
                // MainActivity passed as the page to open next.
                if (position != 0 && TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
                    LoginUtils.loginToNextPage(MainActivity.this, MainActivity.class);
                }
                if (position == 1) {
                    // Showing the cart tab posts RefreshGWC on the bus.
                    EventBus.getDefault().post(new RefreshGWC());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both the pager and the tab bar are set, because the page listener above does not move the
     * tab bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToShoppingCar(ToShopCarEvent toShopCarEvent) {
        if (binding.vpList != null) {
            binding.vpList.setCurrentItem(1, false);
        }
        if (binding.tabbarView != null) {
            binding.tabbarView.setSelectTab(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved setting flag stays false until the user answers the notification prompt, so
        // every resume checks again until then.
        if (!HoneyContext.getInstance().getSetting()) {
            goSetting();
        }
    }

    private void goSetting() {
        // The dialog only appears while notification permission is off; if it is already on, the
        // flag is left unset.
        if (!NotificationUtils.isPermissionOpen(this)) {
            MainActivity activity = this;
            DialogUtilKt.showCustomDialog(this, this, "检测到您没有打开通知权限，是否去打开",
                    () -> {
                        // 跳去打开
                        HoneyContext.getInstance().saveSetting(true);
                        NotificationUtils.openPermissionSetting(activity);
                    },
                    () -> {
                        // 取消
                        HoneyContext.getInstance().saveSetting(true);
                    },
                    "设置", "取消"
            ).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 未登录且不在第一个 tab 页时回到第一个 tab 页
        if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())
                && binding.vpList.getCurrentItem() != 0) {
            binding.vpList.setCurrentItem(0, false);
            binding.tabbarView.setSelectTab(0);
            return;
        }
        // The "position" extra defaults to 0, so an intent without it selects the home tab.
        binding.vpList.setCurrentItem(intent.getIntExtra("position", 0), false);
        binding.tabbarView.setSelectTab(intent.getIntExtra("position", 0));
    }

    private void getLevel() {
        HoneyNetUtils.get(HoneyUrl.LEVEL_ALL, new HashMap<>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String bean) {
                // The raw response string is stored as is; a failed call leaves any previously
                // saved level unchanged.
                HoneyContext.getInstance().saveLevel(bean);
            }

            @Override
            public void onFail(HoneyResponseBean bean) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        viewInit();
        dataInit();
        viewListenerInit();
        // 获取一次用户级别并且保存本地
        getLevel();
        mHandler = new Handler();
        // The update check runs two seconds after creation; onDestroy removes it if the activity
        // dies first.
        mHandler.postDelayed(() -> appUpdate(), 2000);
        queryType();
    }

    private void queryType() {
        HoneyNetUtils.post(HoneyUrl.QUERY_EQUIPMENT_TYPE, new HashMap<>(), new HoneyCallBack() {
            @Override
            public void onSuccess(String bean) {
                IconUtils.setIconInfo(bean);
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    private void appUpdate() {
        Map<String, String> map = new HashMap<>();
        map.put("appType", "用户端");
        map.put("sysType", "ANDROID");
        map.put("version", DoubleUtilKt.getVersionCode(this));
        HoneyNetUtils.get(HoneyUrl.VERSION_QUERY, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String bean) {
                UpdateBean updateBean = new Gson().fromJson(bean, UpdateBean.class);
                // An update is offered only when status is "on" and the upgrade flag is "1"; any
                // other value does nothing.
                if (TextUtils.equals(updateBean.getStatus(), "on")
                        && TextUtils.equals(updateBean.isUpgrade(), "1")) {
                    UpdateHelper.INSTANCE.upDate(MainActivity.this, updateBean);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed
        // appUpdate.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainRefreshEvent(HoneyResultEvent refreshEvent) {
        // Only ShopCarCountEvent is handled; other HoneyResultEvent subtypes are ignored here.
        if (refreshEvent instanceof ShopCarCountEvent) {
            CartGoodsCacheUtils.getInstance().getCartGoodsNumber(new ThreadUtils.UIParamTask<Integer>() {
                @Override
                public void doOnUI(Integer ints) {
                    // The event's count must be a decimal integer string, since Integer.parseInt
                    // throws otherwise; it decides only whether the badge shows, while the number
                    // shown comes from the cached cart count.
                    if (Integer.parseInt(((ShopCarCountEvent) refreshEvent).getCount()) > 0) {
                        // The badge is capped: a cached count of 100 or more shows "99+", and 42
                        // shows "42".
                        if (ints >= 100) {
                            Integer integer = 99;
                            binding.tabbarView.setShopSountVisibility(View.VISIBLE, integer + "+");
                        } else {
                            binding.tabbarView.setShopSountVisibility(View.VISIBLE, "" + ints);
                        }
                    } else {
                        binding.tabbarView.setShopSountVisibility(View.GONE, "");
                    }
                }
            });
        }
    }

    // 查询未读消息数量
    private void queryNotReadNum() {
        // A user who is not logged in gets no request and no event.
        if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
            return;
        }
        // One event instance is filled in by whichever callback runs and then posted.
        MsgNumEvent msgNumEvent = new MsgNumEvent();
        HoneyNetUtils.post(HoneyUrl.QUERY_MESSAGE_NOT_READ_NUM,
                new HashMap<>(), new HoneyCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            int msgNum = 0;
                            try {
                                // A body that is not an integer, such as "abc", is logged and
                                // posted as 0, while "5" is posted as 5.
                                msgNum = Integer.parseInt(json);
                            } catch (Exception e) {
                                LogUtils.e("接口返回参数错误：" + json);
                            }
                            msgNumEvent.setNum(msgNum);
                        } else {
                            msgNumEvent.setNum(0);
                        }
                        eventBus.post(msgNumEvent);
                    }

                    @Override
                    public void onFail(HoneyResponseBean bean) {
                        // On failure, 0 is posted so listeners can clear the badge.
                        msgNumEvent.setNum(0);
                        eventBus.post(msgNumEvent);
                    }
                });
    }

}
