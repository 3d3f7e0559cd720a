/*
 * Shows the transaction history as six swipeable tabs under a tab strip: all records, then
 * recharge, lending, repayment, earnings and withdrawal. initView wires the back button, title,
 * pager and tab strip. Each tab is a fragment built from a class and an argument bundle holding an
 * int "type" from 0 to 5; type 0 uses AllDetailedFragmentNew and types 1 to 5 use
 * RedDetailedFragmentNew.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calvetra.activity.BaseActivity;
import com.calvetra.fragment.newtag.AllDetailedFragmentNew;
import com.calvetra.fragment.newtag.RedDetailedFragmentNew;
import com.wljr.wanglibao.R;

public class TransactionDetailActivity extends BaseActivity {
    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
    @Bind(R.id.head_center_tv)
    TextView headCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView headCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout headCenterLl;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout headRightLl;
    @Bind(R.id.tab_view)
    SmartTabLayout tabView;
    @Bind(R.id.viewpager)
    ViewPager viewpager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_detail_activity);
    }

    @Override
    protected void initView() {

        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        setTitle("交易明细");


        // With six pages, the farthest a page can be from the current one is five, so a limit of 6
        // keeps every tab's fragment alive once created instead of rebuilding it on each swipe.
        viewpager.setOffscreenPageLimit(6);

        // The order of the add calls sets both the tab order and the page index; each tab title
        // and its type value sit in the same add call and must stay paired when tabs are added or
        // moved.
        FragmentPagerItemAdapter Adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("全部",AllDetailedFragmentNew.class,new Bundler()
                        .putInt("type",0)
                        .get())
                        .add("充值",RedDetailedFragmentNew.class,new Bundler()
                        .putInt("type",1)
                        .get())
                        .add("出借",RedDetailedFragmentNew.class,new Bundler()
                        .putInt("type",2)
                        .get())
                        .add("回款",RedDetailedFragmentNew.class,new Bundler()
                            .putInt("type",3)
                            .get())

                        .add("收益",RedDetailedFragmentNew.class,new Bundler()
                        .putInt("type",4)
                        .get())
                        .add("提现",RedDetailedFragmentNew.class,new Bundler()
                        .putInt("type",5)
                        .get())
                        .create());
        viewpager.setAdapter(Adapter);

        // The tab strip is attached after the adapter is set, because it builds its tabs from the
        // pager's adapter.
        tabView.setViewPager(viewpager);
    }

    @Override
    protected void pageDataInit() {

    }
}
