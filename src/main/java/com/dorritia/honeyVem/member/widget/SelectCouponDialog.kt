/*
 * Shows a dialog with two coupon-list pages, available then unavailable, in a view pager linked to
 * the tab layout. The constructor inflates the layout, then initIndicator posts tab styling before
 * initFragment builds the pages and links the tabs, so the styling runs once the tabs exist. A
 * selection listener then swaps each tab's custom view between selected and unselected styles.
 */
package com.dorritia.honeyVem.member.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.order.ui.adapter.TabPagerAdapter
import com.dorritia.honeyVem.member.order.ui.fragment.MyCounponListSelectFragment

import kotlinx.android.synthetic.main.dialog_select_coupon.*

class SelectCouponDialog(context: Context?, fragmentm: FragmentManager?,callback :onDialogInterface) : Dialog(context,R.style.theme_dialog){

    private var myCouponFragment: MyCounponListSelectFragment? = null
    private var myCouponFragmentNo: MyCounponListSelectFragment? = null
    // Titles pair with fragmentList by index: 0 with the "1" fragment, 1 with the "2" fragment.
    private var tabList = mutableListOf("可用优惠券","不可用优惠券")
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private var fm :FragmentManager? = null
    private var tabPagerAdapter: TabPagerAdapter<out Fragment>? = null


    init{
        fm = fragmentm
        // Must precede the other steps, which reach tabLayout and dialog_viewPager through
        // synthetic properties found in this content view.
        setContentView(R.layout.dialog_select_coupon)
        // 初始化界面控件
        initView()
        // 初始化Indicator
        initIndicator()
        //添加页卡视图
        initFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initFragment() {

        myCouponFragment = MyCounponListSelectFragment.newInstance("1","")
        myCouponFragmentNo = MyCounponListSelectFragment.newInstance("2","")

        fragmentList.add(myCouponFragment!!)
        fragmentList.add(myCouponFragmentNo!!)

        // The fragment manager passed in must be non-null, or this throws.
        tabPagerAdapter = TabPagerAdapter(fm!!, fragmentList, tabList)
        dialog_viewPager.adapter = tabPagerAdapter
        dialog_viewPager.offscreenPageLimit = fragmentList.size//不大于设置的缓存页面数不销毁
        tabLayout.setupWithViewPager(dialog_viewPager)
    }

    /**
     * 设置自定义样式
     */
    private fun initIndicator() {
        // Posted so it runs after the rest of the constructor, once initFragment's
        // setupWithViewPager has built one tab per page for getTabAt to find.
        tabLayout.post {
            tabList.forEachIndexed { index, title ->
                val item = tabLayout.getTabAt(index)
                item?.setCustomView(R.layout.tab_item)
                val tabText = item?.customView?.findViewById<TextView>(R.id.tab_text)
                tabText?.text = tabList.getOrNull(index)
                // Tab 0 starts selected and the listener only reacts to later changes, so it gets
                // the selected style here; the rest keep the tab_item look.
                if (index == 0) {
                    item?.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(context.resources.getColor(R.color.color_FF11322B))
                    item?.customView?.findViewById<TextView>(R.id.tab_text)?.textSize = 20f
                    item?.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundResource(R.drawable.shape_dialog_coupon)
                }
            }
            // Selected tabs get 20sp text and the shape_dialog_coupon line; unselected ones drop
            // to 14sp in another colour with shape_round_white on the line view. Reselecting
            // changes nothing.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(context.resources.getColor(R.color.color_FF11322B))
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.textSize = 20f
                    tab.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundResource(R.drawable.shape_dialog_coupon)
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(context.resources.getColor(R.color.color_869897))
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.textSize = 14f
                    tab.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundResource(R.drawable.shape_round_white)
                }
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }
    }
    private fun initView() {
    }
}
