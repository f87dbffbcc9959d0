/*
 * Pages through a fixed list of fragments, with optional titles; the two constructors differ only
 * in whether titles are given.
 */
package com.dorritia.honeyVem.member.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> listFragment;
    private List<String> listTitles;

    public PageAdapter(FragmentManager fg, List<Fragment> fragmentList) {
        super(fg);
        this.listFragment = fragmentList;
    }

    public PageAdapter(FragmentManager fg, List<Fragment> fragmentList, List<String> listTitles) {
        super(fg);
        this.listFragment = fragmentList;
        this.listTitles = listTitles;
    }

    public Fragment getItem(int position) {
        return (Fragment) this.listFragment.get(position);
    }

    public int getCount() {
        return this.listFragment.size();
    }

    /**
     * With no titles or an empty list, every page title is "". Otherwise titles are read by page
     * index, so there must be one for each fragment.
     */
    public CharSequence getPageTitle(int position) {
        if (this.listTitles == null || this.listTitles.size() == 0) {
            return "";
        }
        return (CharSequence) this.listTitles.get(position);
    }
}
