/*
 * Screen with a ViewPager of two RedEnvelopeFragmentNew pages, told apart by a "type" argument,
 * under a SmartTabLayout tab strip. The header's right-hand text opens EnvExchangeActivityNew for
 * a result, and when that screen returns result 500 the pager jumps back to the first tab. Tab
 * changes are reported through entryBuriedPoint, and use_quan opens DiscoveryWebActivity on
 * Config.REDPACK_INFO.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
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
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.fragment.newtag.RedEnvelopeFragmentNew;
import com.wljr.wanglibao.R;

/**
 * 新的红包页面
 */
public class EnvelopeActivity extends BaseActivity {

    @Bind(R.id.head_back_bt) ImageView mHeadBackBt;
    @Bind(R.id.head_center_tv) TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv) ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll) LinearLayout mHeadCenterLl;
    @Bind(R.id.iv_right) ImageView mIvRight;
    @Bind(R.id.tv_right_text) TextView mTvRightText;
    @Bind(R.id.head_right_ll) LinearLayout mHeadRightLl;
    @Bind(R.id.viewpagertab) SmartTabLayout mViewpagertab;
    @Bind(R.id.viewpager) ViewPager mViewpager;
    /**
     * Request code for the exchange screen; onActivityResult needs both this value and
     * EnvExchangeActivityNew.REQ_EXCHANGE to match before it acts.
     */
    private static final int REQ_EXCHANGE_SUCCESS = 200;

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envelope_new);
        ButterKnife.bind(this);
        mHeadCenterTv.setText("福利券");
        mTvRightText.setText("兑换");
        mTvRightText.setVisibility(View.VISIBLE);
        // The limit of 3 exceeds the two pages, so once both fragments are created they stay alive
        // and keep their state across tab switches.
        mViewpager.setOffscreenPageLimit(3);
        // Page order matters: index 0 is built with type 1 and index 1 with type 3, and
        // onActivityResult relies on index 0 being the type 1 page.
        FragmentPagerItemAdapter mAdapter =
                new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                        .add("待使用", RedEnvelopeFragmentNew.class,
                                new Bundler().putInt("type", 1).get())
                        .add("已失效", RedEnvelopeFragmentNew.class,
                                new Bundler().putInt("type", 3).get())
                        .create());
        mViewpager.setAdapter(mAdapter);
        // setViewPager links the tab strip to the pager; the page listener is then set on the tab
        // layout, which forwards the pager's events to it.
        mViewpagertab.setViewPager(mViewpager);
        mViewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position selects the second entryBuriedPoint argument, all under "17": tab 0
                // sends "1" and tab 1 sends "2".
                if (position == 0) {
                    entryBuriedPoint("17", "1", null, null, null, null);

                } else if (1 == position) {
                    entryBuriedPoint("17", "2", null, null, null, null);
                } else if (2 == position) {
                    entryBuriedPoint("17", "3", null, null, null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({ R.id.use_quan, R.id.head_back_bt, R.id.tv_right_text }) @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // All three ids reach this method through the binder's debounced listeners, and the
            // switch chooses the action by id.
            case R.id.head_back_bt:
                finish();
                break;
            case R.id.tv_right_text:
                Intent toIntent = new Intent(this, EnvExchangeActivityNew.class);
                startActivityForResult(toIntent, REQ_EXCHANGE_SUCCESS);
                break;
            case R.id.use_quan:
                Intent intent = new Intent(this, DiscoveryWebActivity.class);
                intent.putExtra("url", Config.REDPACK_INFO);
                intent.putExtra("isShowShare", false);
                startActivity(intent);
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound fields so the finished activity no
        // longer holds its views.
        ButterKnife.unbind(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the exchange screen with result 500, which is set when its success
        // dialog is dismissed, resets the pager to the first tab; a back press or any other result
        // leaves the current tab unchanged.
        if (requestCode == REQ_EXCHANGE_SUCCESS && resultCode == EnvExchangeActivityNew.REQ_EXCHANGE) {
            mViewpager.setCurrentItem(0);
        }
    }
}
