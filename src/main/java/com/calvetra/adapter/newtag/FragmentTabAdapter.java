/*
 * Serves a fixed list of fragments to a view pager: page position N is list index N and the page
 * count is the list size, read from the same list object that was passed in.
 */
package com.calvetra.adapter.newtag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fs) {
        super(fm);
        fragments=fs;
    }
    private List<Fragment> fragments;
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
