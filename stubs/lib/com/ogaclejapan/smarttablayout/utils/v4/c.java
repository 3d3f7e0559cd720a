package com.ogaclejapan.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shim for the shrunk name under which the code calls SmartTabLayout's (served) pager adapter:
 * c = FragmentPagerItemAdapter, c(int) = getPage(int).
 */
public class c extends FragmentPagerItemAdapter {
    public c(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    public Fragment c(int position) {
        return getPage(position);
    }
}
