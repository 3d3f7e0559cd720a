/*
 * Shows three tabs of the same fragment class in a swipeable pager, under a header with a back
 * button. onCreate inflates the layout, binds the header and pager views, and sets the title. It
 * then builds one page per tab, each with its own type argument, and links the tab strip to the
 * pager. Each tab selection is reported to entryBuriedPoint. onDestroy unbinds the views, and the
 * back button finishes the activity.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.calvetra.activity.BaseActivity;
import com.calvetra.fragment.newtag.MyInvestP2PFragment;
import com.wljr.wanglibao.R;

/**
 * 功能：我的出借
 */
public class MyInvestP2PActivity extends BaseActivity {
    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout mHeadCenterLl;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.tv_right_text)
    TextView mTvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout mHeadRightLl;
    @Bind(R.id.viewpagertab)
    SmartTabLayout mViewpagertab;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvestp2p);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. Every field used below is null until this call.
        ButterKnife.bind(this);

        mHeadCenterTv.setText("我的出借");

        // With three pages and a limit of three on each side, every page stays alive once it is
        // created, so switching tabs does not rebuild fragments.
        mViewpager.setOffscreenPageLimit(3);
        // Tab order fixes the type argument: the first tab gets 1, the second gets 2 and the third
        // gets 3.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("回款中", MyInvestP2PFragment.class, new Bundler().putInt("type", 1).get())
                .add("出借中", MyInvestP2PFragment.class, new Bundler().putInt("type", 2).get())
                .add("已完成", MyInvestP2PFragment.class, new Bundler().putInt("type", 3).get())
                .create());
        mViewpager.setAdapter(adapter);
        mViewpagertab.setViewPager(mViewpager);
        mViewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected position to a string one higher, so position 0 sends "1" and
                // position 2 sends "3". Any other position sends nothing.
                if (position == 0) {
                    entryBuriedPoint("20", "1", null, null, null, null);
                } else if (position == 1) {
                    entryBuriedPoint("20", "2", null, null, null, null);
                } else if (position == 2) {
                    entryBuriedPoint("20", "3", null, null, null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields after the base teardown, so no field may be used once
        // this has run.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.head_back_bt})
    @Instrumented
    public void onClick(View view) {
        // The click goes to the analytics agent first. Only the back button is bound to this
        // method, and it closes the activity.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.head_back_bt:
                finish();
                break;
            default:
                break;
        }
    }
}
