/*
 * Shows a ViewPager of three fragments under a SmartTabLayout tab strip. In tab order, the
 * fragments are CanAttornFragmentNew, AttorningFragmentNew and FinishAttornFragmentNew, and each
 * gets an int "type" argument of 1, 2 or 3. The activity listens on the default EventBus from
 * onCreate to onDestroy. A RegisterEvent whose choice is ATTORNING switches the pager to the
 * second tab and sets isAttornShow. The header back button finishes the activity.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calvetra.activity.BaseActivity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.RegisterEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.fragment.newtag.AttorningFragmentNew;
import com.calvetra.fragment.newtag.CanAttornFragmentNew;
import com.calvetra.fragment.newtag.FinishAttornFragmentNew;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

/**
 * 描述：债权转让
 */
public class FinancialAttornActivityNew extends BaseActivity {

    /**
     * Starts false and becomes true only in onEvent, when the pager is switched to the second tab.
     * Nothing in this class sets it back.
     */
    public boolean isAttornShow = false;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financialattorn_new);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call installs.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitle("债权转让");

        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                FinancialAttornActivityNew.this.finish();
            }
        });

        // There are three pages, so no page is ever more than two away from the current one. A
        // limit of 3 therefore keeps all three pages when the user switches tabs.
        mViewpager.setOffscreenPageLimit(3);
        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("可转让", CanAttornFragmentNew.class, new Bundler().putInt("type", 1).get())
                        .add("转让中", AttorningFragmentNew.class, new Bundler().putInt("type", 2).get())
                        .add("已转让", FinishAttornFragmentNew.class, new Bundler().putInt("type", 3).get())
                        .create());

        mViewpager.setAdapter(fragmentPagerItemAdapter);
        // The tab strip builds its tabs from the pager's adapter, so it is attached after
        // setAdapter.
        mViewpagertab.setViewPager(mViewpager);
    }

    /**
     * EventBus passes every posted BaseEvent, including subclasses, to this method. Only a
     * RegisterEvent whose choice compares equal to ATTORNING does anything: it selects index 1,
     * the AttorningFragmentNew tab. All other events are ignored.
     */
    public void onEvent(BaseEvent event) {
        if(event instanceof RegisterEvent){
            if(event.choice.compareTo(EventChoice.ATTORNING) == 0){
                mViewpager.setCurrentItem(1);
                isAttornShow = true;
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then stops event delivery so that onEvent is no longer
        // called on the destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
