/*
 * Shows a repayment schedule as two swipeable tabs, a plan page and a record page, both built from
 * the product_id and Filter in the launching intent. The radio buttons and the pager drive each
 * other: checking a tab moves the pager, and scrolling the pager slides an indicator image and
 * checks the matching tab. The indicator's per-page step is computed once in onCreate and read by
 * the page listener on every scroll.
 */
package com.calvetra.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvetra.fragment.RepayPlanFragment;
import com.calvetra.fragment.RepayTrackFragment;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

public class RepayPlanActivity extends FragmentActivity{
	ViewPager viewPager;
	
	RadioButton planButton;
	RadioButton recordButton;
	ImageView indicator;
	/**标签页数*/
	private int tabCount = 2;
	/**当前页标签*/
	int tabIndex;
	/**偏移量*/
	float offset;
	LinearLayout.LayoutParams indicatorParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repayment_plan);
		// -1 when the extra is absent; both values go unchanged into each fragment's arguments.
		int productId =getIntent().getIntExtra("product_id", -1);
		String filter =getIntent().getStringExtra("Filter");
		initViews(productId,filter);
		TextView headView=(TextView)findViewById(R.id.headView);
		headView.setText("还款计划表");
		// Must run after initViews, which sets indicator and indicatorParams; the returned offset
		// is how far the indicator moves per page.
		offset = AppUtils.initSlider(this, indicator, indicatorParams, tabCount);
	}
	 
	/**
	 * 初始化界面
	 */
	private void initViews(int productId,String filter) {
		planButton =(RadioButton)findViewById(R.id.plan);
		recordButton =(RadioButton)findViewById(R.id.record);
		indicator = (ImageView)findViewById(R.id.imageView);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new TabSelectListener(RepayPlanActivity.this));
		viewPager.addOnPageChangeListener(new PageChangeListener(RepayPlanActivity.this));
		viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), buildFragments(filter,productId)));
		findViewById(R.id.back_button).setOnClickListener(new BackClickListener(RepayPlanActivity.this));
	}
	/**构建标签页中的界面列表*/
	private ArrayList<Fragment> buildFragments(String filter,int productId) {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		RepayPlanFragment repayPlanFragment = new RepayPlanFragment();
		Bundle planArgs = new Bundle();
		planArgs.putString("Filter", filter);
		planArgs.putInt("product_id", productId);
		repayPlanFragment.setArguments(planArgs);
		// Index 0 is the plan page and index 1 the record page, matching the 0 and 1 that the tab
		// and page listeners use.
		fragments.add(0, repayPlanFragment);
		RepayTrackFragment repayTrackFragment = new RepayTrackFragment();
		Bundle trackArgs = new Bundle();
		trackArgs.putString("Filter", filter);
		trackArgs.putInt("product_id", productId);
		repayTrackFragment.setArguments(trackArgs);
		fragments.add(1, repayTrackFragment);
		return fragments;
	}
	/**适配器*/
	private class FragmentListAdapter extends FragmentPagerAdapter {
		
		private List<Fragment> fragments;

		public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// buildFragments always supplies a list, so this gives 2 here.
			return fragments == null ? 0 : fragments.size();
		}
	}


	/**
	 * A tab shows its page.
	 */
	private static class TabSelectListener implements RadioGroup.OnCheckedChangeListener {
		private final RepayPlanActivity activity;

		TabSelectListener(RepayPlanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any checked id other than the record button maps to page 0.
			activity.viewPager.setCurrentItem(checkedId == R.id.record ? 1 : 0, true);
		}
	}

	/**
	 * The indicator follows the pager, one tab width (offset) per page, and the page's tab is
	 * checked.
	 */
	private static class PageChangeListener implements ViewPager.OnPageChangeListener {
		private final RepayPlanActivity activity;

		PageChangeListener(RepayPlanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Example: with offset 360 and the first page dragged halfway (position 0,
			// positionOffset 0.5), the margin is 0.5 × 360 = 180 pixels.
			activity.indicatorParams.leftMargin = (int) ((position + positionOffset) * activity.offset);
			activity.indicator.setLayoutParams(activity.indicatorParams);
		}

		@Override
		public void onPageSelected(int position) {
			// Checking the tab then fires TabSelectListener, which asks for the page already
			// showing.
			activity.tabIndex = position;
			(position == 0 ? activity.planButton : activity.recordButton).setChecked(true);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private static class BackClickListener implements View.OnClickListener {
		private final RepayPlanActivity activity;

		BackClickListener(RepayPlanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
