/*
 * Shows an investment record screen: two summary totals above a three-tab pager of record lists,
 * with pull-to-refresh. onCreate reads plan_status from the intent, treats 2 as the preferred mode
 * and any other value as 1, and requests the matching summary. It then builds the tab fragments
 * and the refresh frame, and both of them read plan_status. A pull refresh asks the visible tab's
 * fragment to reload and requests the summary again. The summary answer arrives in requestSuccess,
 * requestError or netWorkError, and each of the three ends the refresh.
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
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.FragmentTitlePagerAdapter;
import com.calvetra.customview.NoScrollViewPager;
import com.calvetra.customview.pagerslidingtab.PagerSlidingTabStrip;
import com.calvetra.customview.stickheaderlayout.ScrollHelper;
import com.calvetra.customview.stickheaderlayout.ScrollableLayout;
import com.calvetra.customview.ultra.headview.PtrRefreshFrame;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.fragment.newtag.MyInvestP2PFragment;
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
 * ------------------------------------------------------------------------------------------
 * Description：投资记录，显示累计收益、累计出借，以及按状态分页的记录列表
 * ------------------------------------------------------------------------------------------
 */
public class InvestPlanActivity extends BaseActivity implements RequestCallbacks.ResponseListener {

    /**
     * Request ids passed to ApiClient for the two summary calls. requestSuccess ignores the id,
     * because both answers are parsed the same way and fill the same two views.
     */
    private static final int SUM_SCATTER = 10086;
    private static final int SUM_PREFERREDTHROW = 10010;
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
    @Bind(R.id.tv_income_money)
    TextView mTvIncomeMoney;
    @Bind(R.id.tv_loan_money)
    TextView mTvLoanMoney;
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

    private FragmentTitlePagerAdapter mInvestPlanPagerAdapter;
    /**
     * Set only in onCreate, and always 1 or 2 after it. It is copied into every fragment bundle
     * and passed to each reload request.
     */
    private int                       plan_status;// 1=散标 ,2=优选

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_record);
        ButterKnife.bind(this);
        // A missing extra yields 0, which falls into the else branch; for example, 0 or 3 both end
        // as plan_status 1 with the scatter summary.
        plan_status = getIntent().getIntExtra("plan_status", 0);

        if (plan_status == 2) {
            // Passes true on the first load; the refresh path passes false.
            requestSumPreferredThrow(true);
            mTvTitle1.setText("累计收益(元)");
            mTvTitle2.setText("累计出借(元)：");
            setTitle("优选投记录");
        } else {
            requestSumScatter();
            // The value is set to 1 before initFragment, because the fragment bundles copy
            // plan_status. requestSumScatter does not read it, so calling it first has no effect
            // on the result.
            plan_status = 1;
            setTitle("散标记录");
        }

        // The fragments must exist before any refresh can start, since onRefreshBegin reaches them
        // through mInvestPlanPagerAdapter.
        initFragment();
        initRefreshView();

        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void initRefreshView() {
        mPtrRefresh.setEnabledNextPtrAtOnce(true);
        mPtrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the sticky-header layout is scrolled to its
                // top; otherwise a downward drag scrolls the content instead.
                return mScrollablelayout.isAtTop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads only the visible tab; a tab selected while the refresh runs reloads in
                // onPageSelected. The cast holds because initFragment fills the pager with
                // MyInvestP2PFragment instances only.
                MyInvestP2PFragment mFragment = (MyInvestP2PFragment) mInvestPlanPagerAdapter.getFragment(mVpNoscroll
                    .getCurrentItem());
                mFragment.requestInvestData(plan_status);
                if (plan_status == 2) {
                    requestSumPreferredThrow(false);
                } else {
                    requestSumScatter();
                }


            }
        });
        // Tunes the pull: drag resistance 1.7, and a refresh is triggered once the header is
        // pulled to 1.2 times its height. The header closes with durations of 200 and 1000 ms.
        // With setPullToRefresh(false) the refresh starts on release, not as soon as the threshold
        // is crossed, and the header stays shown until refreshComplete.
        mPtrRefresh.setResistance(1.7f);
        mPtrRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrRefresh.setDurationToClose(200);
        mPtrRefresh.setDurationToCloseHeader(1000);
        mPtrRefresh.setPullToRefresh(false);
        mPtrRefresh.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 用于获取散标投资总额和总收益
     */
    private void requestSumScatter() {
        ApiClient.getInstance().sumScatter(InvestPlanActivity.this, SUM_SCATTER, InvestPlanActivity.this);
    }

    /**
     * 用于获取优选投资总额和总收益
     */
    private void requestSumPreferredThrow(boolean isShowProgress) {
        ApiClient.getInstance().sumPreferredThrow(InvestPlanActivity.this, SUM_PREFERREDTHROW, isShowProgress,
            InvestPlanActivity.this);
    }

    @Override
    protected void pageDataInit() {

    }

    private void initFragment() {

        // The list is final so the page listener below can read it. Its order must match the
        // titles: type 1, 2 and 3 map to tabs 0, 1 and 2.
        final List<Fragment> fragments = new ArrayList<>();

        // One fragment class serves all three tabs; only the type value in each bundle differs,
        // and all three share plan_status.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putInt("plan_status", plan_status);
        fragments.add(MyInvestP2PFragment.newInstance(bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        bundle2.putInt("plan_status", plan_status);
        fragments.add(MyInvestP2PFragment.newInstance(bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        bundle3.putInt("plan_status", plan_status);
        fragments.add(MyInvestP2PFragment.newInstance(bundle3));
        List<String> titles = new ArrayList<>();
        titles.add("回款中");
        titles.add("出借中");
        titles.add("已完成");
        mInvestPlanPagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        mVpNoscroll.setAdapter(mInvestPlanPagerAdapter);
        // Page 0 is shown first, so it becomes the first scroll target. The cast requires each
        // fragment to implement ScrollHelper.ScrollTarget, or it throws here or on a tab change.
        mScrollablelayout.getHelper().setScrollTarget((ScrollHelper.ScrollTarget) fragments.get(0));
        mPagerTab.setViewPager(mVpNoscroll);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Points the sticky-header layout at the selected tab's fragment, so vertical
                // scrolling follows the list now on screen.
                mScrollablelayout.getHelper()
                    .setScrollTarget((ScrollHelper.ScrollTarget) fragments.get(position));
                // If a pull refresh is still running when the user switches tabs, the newly shown
                // list is reloaded as well.
                if (mPtrRefresh.isRefreshing()) {
                    ((MyInvestP2PFragment) fragments.get(position)).requestInvestData(plan_status);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first tab, which matches the scroll target set above.
        mVpNoscroll.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after the base teardown; the fields are null from here on.
        ButterKnife.unbind(this);
    }

    @Override
    public void netWorkError() {
        // A network failure only ends the refresh animation; the summary texts keep their previous
        // values.
        mPtrRefresh.refreshComplete();
    }

    @Override
    public void requestSuccess(JSONObject resultObj, JSONArray resultArr, int id) {
        // Ends the refresh before parsing, so the header closes even when code is not 0. With code
        // 0, total_earnings fills the income view and total_lend_amount fills the lent view, each
        // read as a string and formatted. Any other code leaves both views unchanged.
        mPtrRefresh.refreshComplete();
        int code = resultObj.optInt("code");
        if (code == 0) {
            JSONObject data = resultObj.optJSONObject("data");
            String total_lend_amount = data.optString("total_lend_amount");
            String total_earnings = data.optString("total_earnings");
            mTvIncomeMoney.setText(NumberFormatUtils.formatCompact(total_earnings));
            mTvLoanMoney.setText(NumberFormatUtils.formatCompact(total_lend_amount));
        }
    }

    @Override
    public void requestError(int id, MessageEntity errEntity, int errCode) {
        mPtrRefresh.refreshComplete();
        // Shows the message from errEntity as a toast after the refresh has ended.
        ToastUtil.showToast(errEntity.getMessage());
    }
}
