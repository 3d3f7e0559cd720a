package com.calvetra.adapter.newtag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvetra.fragment.newtag.StickHeaderBaseFragment;

import java.util.List;

/**
 * fragments and titles are matched by index. getCount follows fragments, so titles needs at least
 * as many entries or getPageTitle throws IndexOutOfBoundsException.
 */
public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter{
    private List<StickHeaderBaseFragment> fragments;
    private List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<StickHeaderBaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
