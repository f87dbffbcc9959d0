/*
 * Hands a view pager the pages of a list given at construction: getCount is the list size and
 * getItem returns the fragment at that index without creating one.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.smile.sdk.BaseFragment;

import java.util.List;

/**
 * Pager over a fixed list of BaseFragment pages.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * The list is held, not copied, so later edits to it change what the pager sees.
     */
    private List<BaseFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
