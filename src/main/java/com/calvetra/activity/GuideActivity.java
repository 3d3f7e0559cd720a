/*
 * Runs a full-screen, untitled guide of three images in a ViewPager with a circle page indicator,
 * then opens MainActivity and finishes. There are two exits: tapping the last image, or trying to
 * swipe past it, which is detected in onPageScrolled. The isScrolling flag, set from scroll-state
 * changes, and the start counter together decide when the swipe exit fires.
 */
package com.calvetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.adapter.ImagePagerAdapter;
import com.calvetra.pageindicator.CirclePageIndicator;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页界面Activity
 */
public class GuideActivity extends Activity {

	private ViewPager viewPager;
	private List<ImageView> views;
	private boolean isScrolling;
	/**
	 * Guide pages in display order; initImageView builds one ImageView per entry, and the last
	 * entry gets the click exit.
	 */
	private int[] ids = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, };
	/**
	 * Counts swipe-triggered launches so onPageScrolled opens MainActivity at most once, even
	 * though it keeps firing during the drag.
	 */
	private int start = 0;

	private CirclePageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initImageView must run first, since initView hands the views list to the adapter.
		initImageView();
		initView();
	}

	private void initImageView() {
		views = new ArrayList<ImageView>();
		// 初始化引导图片列表
		for (int i = 0; i < ids.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setBackgroundResource(ids[i]);
			views.add(iv);

			// 设置最后一张图片的点击事件
			if (ids.length - 1 == i) {
				iv.setOnClickListener(ivClick);
			}
		}
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// 设置数据
		ImagePagerAdapter adapter = new ImagePagerAdapter(views);
		viewPager.setAdapter(adapter);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setRadius(getResources().getDimension(R.dimen.dimen_3dp));
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// On the last page, a drag that leaves offset and pixels at 0 means the user is
				// pulling beyond the end; with three images this fires only at position 2 while
				// the user is dragging.
				if (position == views.size() - 1 && positionOffset == 0 && positionOffsetPixels == 0 && isScrolling && start == 0) {
					// start 防止重复跳转
					Intent intent = new Intent(GuideActivity.this, MainActivity.class);
					startActivity(intent);
					start++;
					finish();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Idle and settling both clear the flag, so a page that merely settles onto the
				// last image does not trigger the exit.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					isScrolling = true;
				} else {
					isScrolling = false;
				}
			}
		});

	}

	private View.OnClickListener ivClick = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			LogUtils2.logDebug("引导页最后一页点击事件跳转");
			Intent intent = new Intent(GuideActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	};

}
