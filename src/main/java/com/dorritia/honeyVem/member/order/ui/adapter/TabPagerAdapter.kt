/*
 * Gives a ViewPager its fragments straight from the supplied list. The page count equals the list
 * size, and each position maps directly to the fragment at that index.
 */
package com.dorritia.honeyVem.member.order.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TabPagerAdapter<out T: Fragment>(fm: FragmentManager, private var list: List<T>, private var titleList: List<String>) : FragmentPagerAdapter(fm) {


    override fun getItem(position: Int): T {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

}
