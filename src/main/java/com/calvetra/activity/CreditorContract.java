/*
 * Shows a two-page pager holding a creditor list and a contract web page, kept in step with a
 * two-button radio group and an underline image. Picking a radio button moves the pager. Each
 * selected page recolors the buttons, checks the matching one and shifts the underline by one
 * slider width per page.
 */
package com.calvetra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.calvetra.fragment.CreditorListFragment;
import com.calvetra.fragment.CreditorWebViewFragment;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.util.ArrayList;

public class CreditorContract extends FragmentActivity {

	
	/**
	 * Contract page address, handed to the web-view fragment under the "contract" key.
	 */
	private String url = "https://staging.paylend.example/api/p2p/contract/2257/";
	ViewPager viewPager;
	RadioButton creditor;
	RadioButton contract;
	
	LinearLayout.LayoutParams params;
	ImageView imageView;//底线
	int sliderWidth;
	int currentIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_creditor_contract);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		creditor = (RadioButton) findViewById(R.id.creditor);
		contract = (RadioButton) findViewById(R.id.contract);
		imageView = (ImageView) findViewById(R.id.imageView);
		params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initViewPager();
		
		// Width of one underline slot for two tabs, computed by AppUtils and used as the
		// left-margin step per page.
		sliderWidth = AppUtils.initSlider(this, imageView, params, 2);
	}
	
	private void initViewPager(){
		
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		CreditorListFragment creditorListFragment = new CreditorListFragment();
		fragmentList.add(0, creditorListFragment);
		CreditorWebViewFragment treatFragment = new CreditorWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("contract", url);
		treatFragment.setArguments(bundle);
		fragmentList.add(1, treatFragment);
		viewPager.setAdapter(new CreditorPagerAdapter(getSupportFragmentManager(), fragmentList));
		// A limit of 2 keeps both pages alive, so switching tabs does not rebuild the web view.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The selected tab turns red and the other grey. The underline moves to
				// sliderWidth * position, e.g. 540 * 1 = 540 pixels for the contract page.
				creditor.setTextColor(Color.parseColor(position == 0 ? "#f3473f" : "#666666"));
				contract.setTextColor(Color.parseColor(position == 1 ? "#f3473f" : "#666666"));
				currentIndex = position;
				(position == 0 ? creditor : contract).setChecked(true);
				params.leftMargin = sliderWidth * position;
				imageView.setLayoutParams(params);
			}
			
			@Override
			public void onPageScrolled(int arg0,float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.creditor:
					viewPager.setCurrentItem(0, true);
					break;
				case R.id.contract:
					viewPager.setCurrentItem(1, true);
					break;
				default:
					break;
				}
			}
		});
		
	}
	
	/**
	 * Serves the fragments built in initViewPager by position; getCount returns 0 when no list is
	 * given.
	 */
	private class CreditorPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{

		private ArrayList<Fragment> fragments;
		
		public CreditorPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}
	}
}
