/*
 * Runs the lending assistant screen: a hint banner above a two-tab pager listing joinable and
 * already joined plans. onCreate shows an introduction dialog once per logged-in user, then init
 * measures the banner, slides the content in and builds the tabs. Each tab's fragment reloads its
 * list when that tab is selected. Closing the banner slides the content up by the banner height
 * and stretches it to fill the freed space. Returning from the agreement request with result 300
 * switches to the joined tab and reloads both lists.
 */
package com.calvetra.activity.newtag;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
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
import com.calvetra.fragment.newtag.LazyPlanFragment;
import com.calvetra.fragment.newtag.LazyPlanJoinedFragment;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DensityUtils;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

/**
 * ------------------------------------------------------------------------------------------
 * Description：懒人计划（出借助手）
 * ------------------------------------------------------------------------------------------
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class LazyPlanActivity extends BaseActivity {

    @Bind(R.id.viewpagertab)
    public SmartTabLayout viewpagertab;
    @Bind(R.id.viewpager)
    public ViewPager viewpager;
    @Bind(R.id.mProgect_num_tv)
    TextView         mProgectNumTv;
    @Bind(R.id.left_close_iv)
    ImageView        leftCloseIv;
    @Bind(R.id.mLazy_man_plan_hint_rl)
    RelativeLayout      mLazyManPlanHintRl;
    @Bind(R.id.lazy_plan_content_ll)
    LinearLayout        lazyPlanContentLl;
    private FragmentPagerItemAdapter mAdapter;
    private ObjectAnimator sideInAnim;
    private ObjectAnimator sideOutAnim;
    /**
     * Natural height of the hint banner, measured in init and used as the slide distance for both
     * animations.
     */
    private float          mHintHeight;
    /**
     * Screen height minus the status bar and a 48dp button height, computed in init; the close
     * action adds mHintHeight to it.
     */
    private float          mContentLlHeight;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lazy_plan_layout);
        setNormalTitle("出借助手");
        //只显示一次弹窗
        String userId = AppPrefs.getUserId(LazyPlanActivity.this);
        if (!TextUtils.isEmpty(userId)) {
            boolean isShowIntroduceDialog = AppPrefs.getSettingMemeryPrefs(LazyPlanActivity.this).
                    getBoolean("already_open_invest_assistant_" + userId, false);
            if (!isShowIntroduceDialog) {
                showIntroduceLazyPlanDialog();
                // The flag is written right after the dialog is shown, whether or not it is
                // closed, so a later visit with the same user id skips it; commit writes
                // synchronously.
                AppPrefs.getSettingMemeryPrefs(LazyPlanActivity.this).edit().
                        putBoolean("already_open_invest_assistant_" + userId, true).commit();
            }
        }
        init();

    }

    private void init() {
        // Both specs are UNSPECIFIED with size 0, so measure reports each view's natural size.
        // This is needed because onCreate runs before any layout pass has set real heights.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLazyManPlanHintRl.measure(w, h);
        lazyPlanContentLl.measure(w, h);
        int buttonHeight = DensityUtils.dip2px(LazyPlanActivity.this, 48);
        mHintHeight = mLazyManPlanHintRl.getMeasuredHeight();
        // For example, a 1920 px screen with a 72 px status bar at density 3 (48dp = 144 px) gives
        // 1920 - 72 - 144 = 1704.
        mContentLlHeight = ScreenUtils.getScreenHeight(LazyPlanActivity.this) - ScreenUtils.getStatusBarHeight(this) - buttonHeight;

        // The content starts shifted up by the banner height and slides down into place over 2000
        // ms.
        sideInAnim = ObjectAnimator.ofFloat(lazyPlanContentLl, "translationY", -mHintHeight, 0);
        sideInAnim.setDuration(2000);
        sideInAnim.start();
        // With two pages, a limit of 2 keeps both fragments alive, so mAdapter.getPage can return
        // them in the listener and in onActivityResult.
        viewpager.setOffscreenPageLimit(2);
        // Tab titles start with a count of 0. The bundle type is 1 for the joinable list and 2 for
        // the joined list.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("可加入(0)", LazyPlanFragment.class, new Bundler()
                                .putInt("type", 1)
                                .get())
                        .add("已加入(0)", LazyPlanJoinedFragment.class, new Bundler()
                                .putInt("type", 2)
                                .get())
                        .create());
        viewpager.setAdapter(mAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab reloads that tab's list with true; only positions 0 and 1 exist.
                if (position == 0) {
                    LazyPlanFragment mFragment = (LazyPlanFragment) mAdapter.getPage(0);
                    mFragment.getLazyPlanList(true);
                } else if (position == 1) {
                    LazyPlanJoinedFragment mFragment = (LazyPlanJoinedFragment) mAdapter.getPage(1);
                    mFragment.getLazyPlanJoinedList(true);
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

    @OnClick({R.id.mProgect_num_tv, R.id.left_close_iv})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mProgect_num_tv:
                // Opens the rule page in DiscoveryWebActivity with sharing enabled and a flag
                // marking that it was opened from this screen.
                Intent intent = new Intent(this, DiscoveryWebActivity.class);
                intent.putExtra("url", Config.LAZY_PLAN_RULE);
                intent.putExtra("isShowShare", true);
                intent.putExtra("isFromInvestAssistant", true);
                startActivity(intent);
                break;
            case R.id.left_close_iv:
                // Slides the content back up by the banner height over 2000 ms, reversing
                // sideInAnim, so the banner is covered.
                sideOutAnim = ObjectAnimator.ofFloat(lazyPlanContentLl, "translationY", 0, -mHintHeight);
                sideOutAnim.setDuration(2000);
                sideOutAnim.start();
                // New params replace the current ones, and the height becomes the visible area
                // plus the banner height, so content shifted up still reaches the bottom. For
                // example, 1704 + 300 = 2004 px for a 300 px banner.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.height = (int) (mContentLlHeight + mHintHeight);
                lazyPlanContentLl.setLayoutParams(params);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The tab switches first, and then both lists reload, not only the
        // selected one.
        if (resultCode == 300 && requestCode == AGREEMENT_REQUEST_CODE) {
            viewpager.setCurrentItem(1);
            ((LazyPlanFragment) mAdapter.getPage(0)).getLazyPlanList(true);
            ((LazyPlanJoinedFragment) mAdapter.getPage(1)).getLazyPlanJoinedList(true);
        }
    }
    /**
     * 懒人计划协议页返回时匹配的请求码
     */
    public static final int AGREEMENT_REQUEST_CODE = 1000;

    private void showIntroduceLazyPlanDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_lazy_plan_introduce_layout, null);
        // The close icon is found in the same inflated view given to the dialog; dialog is final
        // so its listener can dismiss it.
        final Dialog dialog = DialogUtils.createStyledViewDialog(this, view);
        View closeIcon = view.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        // For a Dialog instance, display goes through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

}
