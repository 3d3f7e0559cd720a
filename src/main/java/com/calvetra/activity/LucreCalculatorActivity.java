/*
 * Runs a two-page calculator. onCreate reads a P2PItem from the intent, binds the views, and sets
 * up a pager whose page 0 is a CalLucreFragment and whose page 1 is a CalResultFragment, both
 * built with that item. The input fragment reports a value through resultValue, which stores it in
 * callValue. Turning to page 1 hides the keyboard through the page listener.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.customview.DirectionalViewPager;
import com.calvetra.entity.P2PItem;
import com.calvetra.fragment.CalLucreFragment;
import com.calvetra.fragment.CalResultFragment;
import com.wljr.wanglibao.R;

/**
 * 收益计算器
 */
public class LucreCalculatorActivity extends BaseActivity implements OnClickListener, CalLucreFragment.ValueCallback {
    @Bind(R.id.logoImage)
    ImageView mLogoImage;
    @Bind(R.id.back_button)
    Button mBackButton;
    @Bind(R.id.phone_button)
    Button mPhoneButton;
    @Bind(R.id.headView)
    TextView mHeadView;
    @Bind(R.id.btnMenu)
    LinearLayout mBtnMenu;
    @Bind(R.id.line)
    TextView mLine;
    @Bind(R.id.ll_root)
    LinearLayout mLlRoot;
    @Bind(R.id.pager)
    DirectionalViewPager mPager;

    CalculatorPagerAdapter mMyPagerAdapter;
    private static final String TAG = LucreCalculatorActivity.class.getSimpleName();

    private P2PItem p2pItem;
    /**
     * Holds the last value passed to resultValue; it is 0.0 until the first call.
     */
    double callValue;//计算器传回来的值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window when the soft keyboard opens, so the layout is not resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs before the adapter exists, so p2pItem is set before any page is built.
        getIntentParams();
        setContentView(R.layout.activity_lucre_calculator);
        ButterKnife.bind(this);
        initViewData();
    }


    private void initViewData() {
        mHeadView.setText("收益计算器");
        mBackButton.setOnClickListener(this);
        mMyPagerAdapter = new CalculatorPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mMyPagerAdapter);
        mPager.setOnPageChangeListener(new CalculatorPageChangeListener(this));
    }

    private void getIntentParams() {
        // getSerializableExtra returns null when the extra is absent, and that null is then passed
        // to both fragments.
        p2pItem = (P2PItem) getIntent().getSerializableExtra("p2pItem");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                this.finish();
                break;
        }
    }

    @Override
    public void resultValue(double value) {
        callValue = value;
    }

    /**
     * 计算页与结果页
     */
    class CalculatorPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private Fragment[] fragments = null;

        public CalculatorPagerAdapter(FragmentManager fm) {
            super(fm);
            // The array length of 2 is also the page count reported by getCount.
            fragments = new Fragment[2];

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Each page is created once and reused, so repeated getItem calls return the same
                // fragment instance.
                if (fragments[position] == null) {
                    fragments[position] = CalLucreFragment.newInstance(p2pItem);
                }

            } else if (position == 1) {
                if (fragments[position] == null) {
                    fragments[position] = CalResultFragment.newInstance(p2pItem);
                }
            }

            // Only positions 0 and 1 are valid; because getCount reports 2, the pager asks for no
            // others.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * Turning to the result page puts the keyboard away.
     */
    private static class CalculatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final LucreCalculatorActivity activity;

        CalculatorPageChangeListener(LucreCalculatorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Fires only for page 1; returning to page 0 leaves the keyboard as it is.
            if (position == 1) {
                activity.hideKeyBoard();
            }
        }
    }
}
