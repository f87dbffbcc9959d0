/*
 * A splash screen that requests location and storage permissions, then waits two seconds, queries
 * ad banners and decides when to move on to the guide or the main screen. The same path runs
 * whether permissions are granted or denied: start location, wait, query ads. With no ads or a
 * failed query, appStart navigates after a delay. With one ad, the ad is shown and navigation
 * follows the delay. With several ads, navigation waits until the last page is selected. The skip
 * button navigates at once, and the isFinishing checks keep a delayed navigation from running
 * after the activity has finished.
 */
package com.dorritia.honeyVem.member.startup;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.ActivityStartupBinding;
import com.dorritia.honeyVem.member.home.bean.BannerBean;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.smile.sdk.BaseActivity;
import com.stx.xhb.xbanner.XBanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class StartupActivity extends BaseActivity {
    private ActivityStartupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before the content view is set, so the splash window opens without the status bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_startup);

        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        // Request code 100 ties the result to the annotated methods below; PermissionGen
        // dispatches to doSomething or doFailSomething.
        PermissionGen.needPermission(this, 100, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void dataInit() {
    }

    @Override
    protected void viewListenerInit() {
        binding.tvJumpOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Makes the same guide-or-main choice as appStart, but with no delay.
                if (HoneyContext.getInstance().getGuideShowStatus()) {
                    intent = new Intent(StartupActivity.this, GuideActivity.class);
                } else {
                    intent = new Intent(StartupActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    private void appStart() {
        // Goes to the guide screen after 1000 ms, or to the main screen after 3000 ms.
        if (HoneyContext.getInstance().getGuideShowStatus()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Skip or an earlier delayed post may already have finished the activity;
                    // without this check a second screen would be started.
                    if (isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(StartupActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(StartupActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * Queries with fixed filter values; the response is parsed as a list of BannerBean.
     */
    private void queryAD() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("terminal", "USER");
        parmas.put("bannerType", "U_AD");
        parmas.put("contentType", "URL");
        parmas.put("location", "CENTER");
        parmas.put("status", "ON");
        HoneyNetUtils.post(HoneyUrl.QUERY_BANNER, parmas, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                List<BannerBean> list = JSON.parseArray(response, BannerBean.class);
                // A null or empty list falls back to appStart. The banner container is only made
                // visible when there are ads.
                if (list != null && list.size() > 0) {
                    setBanner(list);
                    binding.llyBanner.setVisibility(View.VISIBLE);
                } else {
                    appStart();
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                appStart();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen needs the results forwarded here before the annotated success or fail
        // method runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        LocationUtils.getInstance().getLocation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAD();
            }
        }, 2000);
    }

    /**
     * A denial still continues to the ad query, so startup never stops on permissions.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        LocationUtils.getInstance().getLocation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAD();
            }
        }, 2000);
    }

    private void setBanner(List<BannerBean> data) {
        //设置XBanner数据
        binding.xBanner.setData(R.layout.image_guide_fresco, data, null);
        binding.xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerBean bean = (BannerBean) model;

                SimpleDraweeView imageView = (SimpleDraweeView) view;
                // Each item's picUrl is parsed into a Uri for the Fresco image view.
                imageView.setImageURI(Uri.parse(bean.getPicUrl()));
            }
        });
        // With one banner, the timer starts at once. With several, for example 3, appStart runs
        // when position 2 is selected. Selecting the last page again posts another navigation,
        // which returns early once the first has finished the activity.
        if (data.size() == 1) {
            appStart();
        } else {
            binding.xBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == data.size() - 1) {
                        appStart();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
