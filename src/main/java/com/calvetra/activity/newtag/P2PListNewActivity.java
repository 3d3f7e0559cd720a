/*
 * Shows three tabbed lists in a ViewPager: the 优选投, 直投项目 and 转让区 tabs. Each tab is its own
 * fragment class, given a "type" argument of 0, 1 or 2. SmartTabLayout builds its tabs from the
 * pager. Other code can register a sort callback, which is cleared on destroy. Because the
 * interface declares no methods, the activity never calls it.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.calvetra.activity.BaseActivity;
import com.calvetra.fragment.newtag.YouXuanTouListFragment;
import com.calvetra.fragment.newtag.ZhiTouXiangMuListFragment;
import com.calvetra.fragment.newtag.ZhuanRangQuListFragment;
import com.wljr.wanglibao.R;

/**
 * 理财列表，优选投、直投区项目、转让区列表
 */

public class P2PListNewActivity extends BaseActivity {

    @Bind(R.id.tab_view)
    SmartTabLayout tabView;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_list);
    }


    /**
     * Declares no methods, so a holder of this type can only be stored and compared to null.
     */
    public interface SortByTypeCallBack {

    }


    private SortByTypeCallBack mSortByTypeCallBack;

    public void setmSortByTypeCallBack(SortByTypeCallBack mSortByTypeCallBack) {
        this.mSortByTypeCallBack = mSortByTypeCallBack;
    }

    @Override
    protected void initView() {
        // With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a list.
        viewpager.setOffscreenPageLimit(3);
        // The adapter creates each fragment from its class and attaches the Bundler arguments. The
        // "type" values 0, 1 and 2 follow the tab order.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("优选投",
                                YouXuanTouListFragment.class,
                                new Bundler().putInt("type", 0).get())
                        .add("直投项目",
                                ZhiTouXiangMuListFragment.class,
                                new Bundler().putInt("type", 1).get())
                        .add("转让区", ZhuanRangQuListFragment.class,
                                new Bundler().putInt("type", 2).get())
                        .create());

        viewpager.setAdapter(adapter);
        // Called after setAdapter because the tab strip takes its titles and count from the
        // pager's adapter.
        tabView.setViewPager(viewpager);
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops the activity from holding a registered callback after
        // destroy.
        if (mSortByTypeCallBack != null) {
            mSortByTypeCallBack = null;
        }
    }
}
