/*
 * Shows a coupon picker as a window sized to part of the screen, with two tabs over a ViewPager
 * that holds two coupon list fragments. Both fragments get the same couponStr from the intent and
 * differ only in the first argument, "1" or "2". Each tab's title comes from tabList by position.
 * Tab looks are set through a custom view: bigger dark text and an underline when selected,
 * smaller grey text when not. The fragments get the intent's value only if initData runs before
 * initView, since initFragment reads couponStr. Only the close button leaves the screen, because
 * the back key is swallowed.
 */
package com.dorritia.honeyVem.member.order.ui

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.order.ui.adapter.TabPagerAdapter
import com.dorritia.honeyVem.member.order.ui.fragment.MyCounponListSelectFragment
import com.dorritia.honeyVem.member.utils.StatusBarUtils
import com.smile.sdk.BaseApplication
import com.smile.sdk.utils.ScreenUtils
import kotlinx.android.synthetic.main.dialog_select_coupon.*

class SelectCouponActivity : BaseActivityNew() {
    private var myCouponFragment: MyCounponListSelectFragment? = null
    private var myCouponFragmentNo: MyCounponListSelectFragment? = null
    private var tabPagerAdapter: TabPagerAdapter<Fragment>? = null
    // Order must match fragmentList: the first title labels the "1" fragment and the second labels
    // the "2" fragment.
    private var tabList = mutableListOf("可用优惠券", "不可用优惠券")
    private var fragmentList: MutableList<Fragment> = ArrayList()
    // Passed as is to both fragments; it is empty when the intent has no "couponList" extra.
    var couponStr = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_coupon
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The code multiplies before it divides, in integers. A 1080 px wide screen gives
        // 1080*13/15 = 936 px, and a 1920 px tall one gives 1920*835/1334 = 1201 px after
        // truncation.
        ll_content.layoutParams.width =
            ScreenUtils.getScreenWidth(BaseApplication.context) *13/15
        ll_content.layoutParams.height =
            ScreenUtils.getScreenHeight(BaseApplication.context)*835/1334
        // initIndicator only posts its work, so it runs after initFragment has made the tabs
        // through setupWithViewPager.
        initIndicator()
        initFragment()
        setTranslucent(this)
    }

    // Lets content draw under a translucent status bar. When setStatusBarDarkTheme returns false,
    // it falls back to a semi-transparent status bar colour.
    fun setTranslucent(activity: Activity) {
        StatusBarUtils.setRootViewFitsSystemWindows(activity, false)
        StatusBarUtils.setTranslucentStatus(activity)
        if (!StatusBarUtils.setStatusBarDarkTheme(activity, true)) {
            StatusBarUtils.setStatusBarColor(activity, R.color.color_55000000)
        }
    }

    override fun initData() {
        couponStr = intent.getStringExtra("couponList") ?: ""
    }

    private fun initFragment() {
        myCouponFragment = MyCounponListSelectFragment.newInstance("1", couponStr)
        myCouponFragmentNo = MyCounponListSelectFragment.newInstance("2", couponStr)
        fragmentList?.add(myCouponFragment!!)
        fragmentList?.add(myCouponFragmentNo!!)
        tabPagerAdapter = TabPagerAdapter(
            supportFragmentManager, fragmentList!!, tabList
        )
        dialog_viewPager.adapter = tabPagerAdapter
        // With both fragments (limit 2), neither page is destroyed when the user switches tabs.
        dialog_viewPager.offscreenPageLimit = fragmentList.size
        // This must follow setting the adapter, because the tabs and their titles are built from
        // it.
        tabLayout.setupWithViewPager(dialog_viewPager)
        // The activity is the listener; onChildClick matches the view against iv_close_coupon.
        iv_close_coupon.setOnClickListener(this)
    }

    private fun initIndicator() {
        // Deferred so getTabAt finds the tabs that setupWithViewPager made; run at once, it could
        // return null and skip the styling.
        tabLayout.post {
            for ((i, value) in tabList.withIndex()) {
                val tab = tabLayout.getTabAt(i)
                tab?.setCustomView(R.layout.tab_item)
                val textView = tab?.customView?.findViewById<TextView>(R.id.tab_text)
                textView?.text = tabList.getOrNull(i)
                // The listener below is added after the first tab is already selected. So the
                // first tab gets its selected style here, as no onTabSelected call arrives for it.
                if (i == 0) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_text)
                        ?.setTextColor(BaseApplication.context.resources.getColor(R.color.color_FF11322B))
                    tab?.customView?.findViewById<TextView>(R.id.tab_text)
                        ?.setTextSize(18f)
                    tab?.customView?.findViewById<View>(R.id.tab_text_line)
                        ?.setBackgroundResource(R.drawable.shape_dialog_coupon)
                }
            }
            //Tablyout点击监听
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)
                        ?.setTextColor(BaseApplication.context.resources.getColor(R.color.color_869897))
                    tab.customView?.findViewById<TextView>(R.id.tab_text)
                        ?.setTextSize(14f)
                    tab.customView?.findViewById<View>(R.id.tab_text_line)
                        ?.setBackgroundResource(R.color.color_f6f6f6)

                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)
                        ?.setTextColor(BaseApplication.context.resources.getColor(R.color.color_FF11322B))
                    tab.customView?.findViewById<TextView>(R.id.tab_text)
                        ?.setTextSize(18f)
                    tab.customView?.findViewById<View>(R.id.tab_text_line)
                        ?.setBackgroundResource(R.drawable.shape_dialog_coupon)
                }
            })
        }
    }

    override fun onChildClick(view: Any) {
        super.onChildClick(view)
        when (view) {
            iv_close_coupon -> {
                finish()
                // Called after finish so the fade replaces the default exit animation.
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Consumes every back key event, down and up, so back never closes the picker. A null
        // event throws here.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
