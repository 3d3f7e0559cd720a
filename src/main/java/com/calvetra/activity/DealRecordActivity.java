/*
 * Shows the user's transaction records in three swipeable pages, each a DealRecordFragment. The
 * records are loaded once in onCreate from the local database for the stored user id, as a map
 * from type key to a list. The adapter hands each page its type key, the user id and that type's
 * list. A radio group and the pager keep each other in step, and an underline image moves one
 * slider width per page.
 */
package com.calvetra.activity;

import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import com.calvetra.db2.DbManager;
import com.calvetra.entity.DealRecords;
import com.calvetra.fragment.DealRecordFragment;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DealRecordActivity extends BaseActivity{

	
	ViewPager viewPager;
	RadioButton record_recharge;
	RadioButton record_withdraw;
	RadioButton record_repaymen;
	
	ImageView imageView;//底线
	float sliderWidth;
	LinearLayout.LayoutParams params;
	int currentIndex;
	
	/**
	 * Records grouped by type key; the keys looked up are the three strings built in pageDataInit.
	 */
	private HashMap<String, ArrayList<DealRecords>> map;

	private String user_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_deal_record_layout_new);
		
		user_id = AppPrefs.getUserId(this);
		
		map = DbManager.getInstance(this).queryDealRecords(user_id);

		// Width of one of three underline slots, kept as a float so the margin is cast to int only
		// after multiplying.
		sliderWidth = AppUtils.initSlider(this, imageView, params, 3);
	}

	@Override
	protected void initView() {
		
		((TextView)findViewById(R.id.headView)).setText("交易记录");
		
		imageView = (ImageView) findViewById(R.id.imageView);
		params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		record_recharge = (RadioButton)findViewById(R.id.recharge_record);
		record_withdraw = (RadioButton)findViewById(R.id.withdraw_record);
		record_repaymen = (RadioButton)findViewById(R.id.repayment_record);
		// A limit of 3 keeps all three record pages in memory once they are created.
		viewPager.setOffscreenPageLimit(3);

	}

	@Override
	protected void pageDataInit() {
		
		// Page order is fixed by this list: index 0 "deposit", 1 "withdraw", 2 "amortization",
		// matching the radio-button cases and the color checks below.
		List<String> list = new ArrayList<String>();
		list.add("deposit");
		list.add("withdraw");
		list.add("amortization");
		FragmentAdapter adapter = new 
				FragmentAdapter(getSupportFragmentManager(), list);
		
		viewPager.setAdapter(adapter);
		
		findViewById(R.id.back_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		((RadioGroup) findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.recharge_record:
					viewPager.setCurrentItem(0, true);
					break;
				case R.id.withdraw_record:
					viewPager.setCurrentItem(1, true);
					break;
				case R.id.repayment_record:
					viewPager.setCurrentItem(2, true);
					break;
				}
			}
		});
		
		/**
		 * 滑动时监听
		 */
		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				record_recharge.setTextColor(Color.parseColor(position == 0 ? "#f3473f" : "#666666"));
				record_withdraw.setTextColor(Color.parseColor(position == 1 ? "#f3473f" : "#666666"));
				record_repaymen.setTextColor(Color.parseColor(position == 2 ? "#f3473f" : "#666666"));
				currentIndex = position;
				(position == 0 ? record_recharge : position == 1 ? record_withdraw : record_repaymen).setChecked(true);
				// For example, sliderWidth 360.5 at position 2 gives (int) 721.0 = 721.
				params.leftMargin = (int) (sliderWidth * position);
				imageView.setLayoutParams(params);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	public class FragmentAdapter extends android.support.v4.app.FragmentPagerAdapter{
		
		private List<String> list;

		public FragmentAdapter(FragmentManager fm, List<String> list) {
			super(fm);
			this.list = list;
		}

		/**
		 * FragmentPagerAdapter calls this only when it has no fragment yet for the position, so
		 * each page's arguments are fixed when it is first created. A type with no entry in the
		 * map passes null as its record list.
		 */
		@Override
		public DealRecordFragment getItem(int position) {
			DealRecordFragment dealRecordFragment = new DealRecordFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("currentIndex", position);
			bundle.putString("user_id", user_id);
			bundle.putString("type", list.get(position));
			bundle.putSerializable("information", map.get(list.get(position)));
			dealRecordFragment.setArguments(bundle);
			return dealRecordFragment;
		}

		@Override
		public int getCount() {
			// Returns 0 when no list is given.
			return list == null ? 0 : list.size();
		}
	}
}
