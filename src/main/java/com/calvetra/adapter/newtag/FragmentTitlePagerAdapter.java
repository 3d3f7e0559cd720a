/*
 * Supplies a ViewPager with pages and tab titles from two caller-supplied lists that share
 * positions. The page count follows the fragment list only.
 */
package com.calvetra.adapter.newtag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter{
    /**
     * This holds the caller's list, not a copy, so the caller's list is the live set of pages.
     */
    private List<? extends Fragment> fragments;
    private List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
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

    /** The page at position, as handed in. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if titles is shorter than fragments, so keep one title
        // per page.
        return titles.get(position);
    }
}
