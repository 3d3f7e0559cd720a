/*
 * Shows a two-tab repayment screen for one purchase. onCreate sets the layout, binds the views,
 * and sets the title with a back button that closes the screen; initData then builds the pages.
 * Both tabs receive the same "buy_detail_id" taken from the launching intent. The "type" argument
 * is 2 for the plan tab and 1 for the record tab.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calvetra.activity.BaseActivity;
import com.calvetra.fragment.newtag.RepayPlanFragmentNew;
import com.calvetra.fragment.newtag.RepayTrackFragmentNew;
import com.wljr.wanglibao.R;

/**
 * 还款计划表  带Viewpager的
 */
public class RepayPlanActivityNew extends BaseActivity{

    @Bind(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_repayment_plan_layout);
        ButterKnife.bind(this);
        setTitle();
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    private void setTitle(){
        setTitle("还款计划表");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * A missing extra gives a null id, which is passed on to both fragments unchanged.
     */
    private void initData(){
        String buy_detail_id = getIntent().getStringExtra("buy_detail_id");
        // A limit of 3 is above the two pages added, so both fragments stay alive while the user
        // swipes between tabs.
        viewpager.setOffscreenPageLimit(3);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("还款计划", RepayPlanFragmentNew.class, new Bundler()
                        .putInt("type", 2).putString("buy_detail_id",buy_detail_id).get())
                .add("还款记录", RepayTrackFragmentNew.class, new Bundler()
                        .putInt("type", 1).putString("buy_detail_id",buy_detail_id).get())
                .create());
        viewpager.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip reads its tab titles from the pager's
        // adapter when it is attached.
        viewpagertab.setViewPager(viewpager);
    }
}
