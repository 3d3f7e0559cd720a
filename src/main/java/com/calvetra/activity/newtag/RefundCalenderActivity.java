/*
 * Switches one container between the repayment calendar fragment and the all-repayments list
 * fragment using two radio tabs. initView picks up any fragments the FragmentManager restored,
 * wires the tab group and checks the calendar tab. onCheckedChanged creates a fragment the first
 * time its tab is chosen and afterwards only shows or hides it, so each fragment keeps its state
 * across switches. It also toggles the shared title bar and recolors the tabs.
 */
package com.calvetra.activity.newtag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvetra.activity.BaseActivity;
import com.calvetra.fragment.newtag.RefundAllFragment;
import com.calvetra.fragment.newtag.RefundCalenderFragmentNew;
import com.wljr.wanglibao.R;

/**
 * 回款日历
 * Hosts the repayment calendar (RefundCalenderFragmentNew, with its own title bar) and the list of
 * all repayments (RefundAllFragment, under this screen's title bar). The tabs below show one and
 * hide the other; the list reloads each time it is shown again.
 */
public class RefundCalenderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Null until the fragment is first selected or found by tag, and onCheckedChanged treats null
     * as not yet added.
     */
    private RefundCalenderFragmentNew mCalenderFragment;
    private RefundAllFragment mAllFragment;
    private View mTitleBar;
    private RadioButton rb_calender, rb_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_calender_new);
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.rl_refund_title);
        setTitle("全部回款");
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rb_calender = (RadioButton) findViewById(R.id.rb_refund_calender);
        rb_all = (RadioButton) findViewById(R.id.rb_refund_all);
        // After the activity is recreated, the FragmentManager restores added fragments under
        // their tags. Picking them up here keeps onCheckedChanged from adding a second copy into
        // the container.
        mCalenderFragment = (RefundCalenderFragmentNew) getSupportFragmentManager().findFragmentByTag(RefundCalenderFragmentNew.class.getSimpleName());
        mAllFragment = (RefundAllFragment) getSupportFragmentManager().findFragmentByTag(RefundAllFragment.class.getSimpleName());
        ((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(this);
        // This runs after the listener is attached, so the check reaches onCheckedChanged and the
        // calendar fragment gets added or shown.
        rb_calender.setChecked(true);
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (checkedId == R.id.rb_refund_all) {
            if (mAllFragment == null) {
                mAllFragment = RefundAllFragment.getInstance(new Bundle());
                // The tag is the class simple name, matching the lookup in initView.
                transaction.add(R.id.container, mAllFragment, RefundAllFragment.class.getSimpleName());
            } else {
                transaction.show(mAllFragment);
            }
            if (mCalenderFragment != null) {
                transaction.hide(mCalenderFragment);
            }
            // The title bar goes with the list tab and is hidden again when the calendar tab is
            // chosen.
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            if (mCalenderFragment == null) {
                mCalenderFragment = RefundCalenderFragmentNew.getInstance(new Bundle());
                transaction.add(R.id.container, mCalenderFragment, RefundCalenderFragmentNew.class.getSimpleName());
            } else {
                transaction.show(mCalenderFragment);
            }
            if (mAllFragment != null) {
                transaction.hide(mAllFragment);
            }
            mTitleBar.setVisibility(View.GONE);
        }
        // This commits even after onSaveInstanceState instead of throwing, but such a change may
        // be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        // The checked tab's text takes the highlight color and the other tab's text the plain one.
        rb_calender.setTextColor(checkedId == R.id.rb_refund_calender ? Color.parseColor("#217AFF") : Color.parseColor("#333333"));
        rb_all.setTextColor(checkedId == R.id.rb_refund_all ? Color.parseColor("#217AFF") : Color.parseColor("#333333"));
    }
}
