/*
 * Shows plan records in two tabs, each a NetPlanRecordsFragment with a different status, alongside
 * text views that hold lend and profit totals, all inside a pull-to-refresh frame. pageDataInit
 * builds the pages first and then sets up refreshing, which also makes the first totals request. A
 * pull reloads the current tab's list and requests the totals again. All three response callbacks
 * end the refresh, and a successful response writes the formatted totals into the text views.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.FragmentTitlePagerAdapter;
import com.calvetra.customview.NoScrollViewPager;
import com.calvetra.customview.pagerslidingtab.PagerSlidingTabStrip;
import com.calvetra.customview.stickheaderlayout.ScrollHelper;
import com.calvetra.customview.stickheaderlayout.ScrollableLayout;
import com.calvetra.customview.ultra.headview.PtrRefreshFrame;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.fragment.newtag.NetPlanRecordsFragment;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出借计划记录
 */

public class NetPlanRecordsActivity extends BaseActivity implements RequestCallbacks.ResponseListener {
    /**
     * Request id sent with the totals request and handed back to the callbacks, which do not
     * branch on it.
     */
    private static final int USER_PLAN_AMOUNT = 10010;
    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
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
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.tv_title1)
    TextView mTvTitle1;
    @Bind(R.id.tv_total_profit_amount)
    TextView tvTotalProfitAmount;
    @Bind(R.id.tv_total_lend_amount)
    TextView tvTotalLendAmount;
    @Bind(R.id.tv_title2)
    TextView mTvTitle2;
    @Bind(R.id.pager_tab)
    PagerSlidingTabStrip mPagerTab;
    @Bind(R.id.vp_noscroll)
    NoScrollViewPager mVpNoscroll;
    @Bind(R.id.scrollablelayout)
    ScrollableLayout mScrollablelayout;
    @Bind(R.id.ptr_refresh)
    PtrRefreshFrame mPtrRefresh;
    /**
     * Created in initFragment and read by the refresh handler to reach the current page's
     * fragment.
     */
    private FragmentTitlePagerAdapter mInvestPlanPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_plan_records);
    }

    @Override
    protected void initView() {
        setNormalTitle("示例计划");
    }

    @Override
    protected void pageDataInit() {
        // Order matters here: the refresh handler reads mInvestPlanPagerAdapter, so the pages must
        // exist before a refresh can begin.
        initFragment();
        initRefreshView();
    }

    private void initRefreshView() {

        mPtrRefresh.setEnabledNextPtrAtOnce(true);
        mPtrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh may start only when the scrollable layout reports that pulling is
                // allowed.
                return mScrollablelayout.canPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // 刷新当前页的列表，同时刷新顶部汇总金额
                NetPlanRecordsFragment fragment = (NetPlanRecordsFragment) mInvestPlanPagerAdapter.getFragment(mVpNoscroll.getCurrentItem());
                // Page 0 is the status 1 tab and reloads through requestInvestData. Any other
                // page, here only the status 2 tab, reloads through requestNetPlanDone. The cast
                // requires every page to be a NetPlanRecordsFragment.
                if (mVpNoscroll.getCurrentItem() == 0) {
                    fragment.requestInvestData();
                } else {
                    fragment.requestNetPlanDone();
                }
                requestSumScatter();
            }
        });
        // A resistance of 1.7 makes the header move more slowly than the finger. A ratio of 1.2
        // means the header must be pulled to 1.2 times its height to trigger. With pull-to-refresh
        // off, the refresh starts on release rather than on reaching that point, and the header
        // stays visible while refreshing.
        mPtrRefresh.setResistance(1.7f);
        mPtrRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrRefresh.setDurationToClose(200);
        mPtrRefresh.setDurationToCloseHeader(1000);
        mPtrRefresh.setPullToRefresh(false);
        mPtrRefresh.setKeepHeaderWhenRefresh(true);
        // Loads the totals once at setup, without waiting for any pull.
        requestSumScatter();
    }

    private void requestSumScatter() {
        ApiClient.getInstance().getUserPlanAmount(this, USER_PLAN_AMOUNT, this);
    }

    private void initFragment() {
        // The fragments and titles lists are index-aligned: position 0 is status 1 and position 1
        // is status 2.
        final List<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        fragments.add(NetPlanRecordsFragment.newInstance(bundle));
        Bundle bundle2 = new Bundle();
        bundle2.putInt("status", 2);
        fragments.add(NetPlanRecordsFragment.newInstance(bundle2));
        List<String> titles = new ArrayList<>();
        titles.add("收益中");
        titles.add("已完成");
        mInvestPlanPagerAdapter = new FragmentTitlePagerAdapter(
                getSupportFragmentManager(), fragments, titles);
        mVpNoscroll.setAdapter(mInvestPlanPagerAdapter);
        // The cast requires each page to implement ScrollHelper.ScrollTarget. The first page is
        // set as the scroll target up front because onPageSelected only fires on a change.
        mScrollablelayout.getHelper().setCurrentScrollTarget((ScrollHelper.ScrollTarget) fragments.get(0));
        mScrollablelayout.setScrollEnabled(true);
        mPagerTab.setViewPager(mVpNoscroll);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mScrollablelayout.getHelper().setCurrentScrollTarget((ScrollHelper.ScrollTarget) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpNoscroll.setCurrentItem(0);
    }

    @Override
    public void netWorkError() {
        // A network failure only ends the refresh animation and leaves the shown totals unchanged.
        mPtrRefresh.refreshComplete();
    }

    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id) {
        mPtrRefresh.refreshComplete();
        // Totals are updated only when code is 0. Other codes still end the refresh but leave the
        // text as it was.
        if (jsonObject.optInt("code") == 0) {
            JSONObject data = jsonObject.optJSONObject("data");
            String totalLendAmount = data.optString("total_lend_amount");
            String totalProfitAmount = data.optString("total_profit_amount");

            tvTotalProfitAmount.setText(NumberFormatUtils.formatCompact(totalProfitAmount));
            tvTotalLendAmount.setText(NumberFormatUtils.formatCompact(totalLendAmount));
        }
    }

    @Override
    public void requestError(int code, MessageEntity entity, int id) {
        mPtrRefresh.refreshComplete();
        // The error entity's message is shown as a toast after the refresh ends.
        ToastUtil.showToast(entity.getMessage());
    }
}
