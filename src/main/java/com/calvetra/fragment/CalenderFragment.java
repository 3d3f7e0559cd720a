/*
 * Shows one calendar card with a date and a total, and lets its caller scale and fade the card by
 * a percentage. onAttach reads the arguments, takes the listener from the host RefundCalender and
 * precomputes nine text stages; onViewCreated then shows the full stage. Largen, Lessen and Shrink
 * set scale and alpha, and the alpha chooses which stage is shown and at what font size.
 * NotifyList passes the raw term date to the listener.
 */
package com.calvetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.calvetra.activity.RefundCalender;
import com.calvetra.utils.ChangeListener;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;

public class CalenderFragment extends Fragment{
	
	/**
	 * 自定义日历（偏大的）控件
	 */
	
	private float MIN_ALPHA = 0.3f;
	/**
	 * Scale and alpha at percentage 0; at percentage 1 both reach 1.
	 */
	private float MIN_SCALE = 0.8f;
	private DecimalFormat format = new DecimalFormat("0.00");
	private ChangeListener Listener;
	/**
	 * Stages 1 to 9 of the amount and date text, running from all dots to the full text in stage
	 * 9.
	 */
	private String sum1, sum2, sum3, sum4, sum5, sum6, sum7, sum8, sum9;
	private String tim1, tim2, tim3, tim4, tim5, tim6, tim7, tim8, tim9;
	private String time;
	private TextView count, amount, calender;
	
	@Override
	public void onAttach(Context context) {
		
		super.onAttach(context);
		// The host must be a RefundCalender; its calnederListener field is read once, here.
		Listener = ((RefundCalender)context).calnederListener;
		time = getArguments().getString("term_date");
		// Each '-' becomes 年 and 月 is appended, turning a year-month string into year年month月.
		tim9 = time.replace("-", "年") + "月";
		// Two decimal places, so 1234.5 becomes 1234.50.
		sum9 = format.format(getArguments().getDouble("total_sum"));
		// Runs before any view exists, so only the text fields are filled here.
		getText(tim9, sum9);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_calender, container, false);
		
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		count = (TextView) view.findViewById(R.id.count);
		amount = (TextView) view.findViewById(R.id.amount);
		calender = (TextView) view.findViewById(R.id.calender);
		count.setText(getArguments().getString("term_date_count"));
		// Starts at the full stage with the largest font, 20.
		AnimationSetText(sum9, tim9, 20f);
	}
	
	public void NotifyList() {
		
		if (Listener != null) {
			// Passes the term date exactly as it came in the arguments, not the formatted text.
			Listener.onChange(time);
		}
		
	}
	
	
	/**
	 * Largen and Lessen compute in the same way; the caller decides the percentage and so the
	 * direction.
	 */
	public void Largen(float percentage) {
		
		float scale = Calculate(MIN_SCALE, percentage);
		float alpha = Calculate(MIN_ALPHA, percentage);
		StartAnimation(scale, alpha);
		
	}
	
	public void Lessen(float percentage) {
		
		float scale = Calculate(MIN_SCALE, percentage);
		float alpha = Calculate(MIN_ALPHA, percentage);
		StartAnimation(scale, alpha);
		
	}
	
	/**
	 * Minimum size: alpha 0.3 selects stage 1, all dots, at font 13.
	 */
	public void Shrink() {
		
		StartAnimation(MIN_SCALE, MIN_ALPHA);
		
	}
	
	private float Calculate(float start, float percentage) {
		
		// Linear from start at percentage 0 to 1 at percentage 1. At 0.5, scale is 0.8 + 0.2 × 0.5
		// = 0.9 and alpha is 0.3 + 0.7 × 0.5 = 0.65.
		return start + (1 - start) * percentage;
		
	}
	
	private void StartAnimation(float scale, float alpha) {
		
		// Without a view, before onViewCreated or after the view is destroyed, nothing changes.
		if (getView() != null) {
			ViewHelper.setScaleX(getView(), scale);
			ViewHelper.setScaleY(getView(), scale);
			ViewHelper.setAlpha(getView(), alpha);
			TextAnimation(alpha);
		}
		
	}
	
	// 按透明度区间显示不同截断程度的文字
	private void TextAnimation(float alpha) {
		
		// Alpha from 0.3 to 0.9 is split into eight bands, the first 0.1 wide and the rest about
		// 0.0714 wide, each showing one stage at font 10 × (1 + alpha); above 0.9 the full stage
		// is shown at 20, and below 0.3 the text is left as it was. Alpha 0.65 falls in the fifth
		// band, at font 16.5.
		if(alpha >= 0.3f && alpha <= 0.4f){
			AnimationSetText(sum1, tim1, 10f*(1f + alpha));
			
		} else if (alpha > 0.4f && alpha <= 0.4714f) {
			AnimationSetText(sum2, tim2, 10f*(1f + alpha));
			
		}else if (alpha > 0.4714f && alpha <= 0.5428f) {
			AnimationSetText(sum3, tim3, 10f*(1f + alpha));
		
		}else if (alpha > 0.5428f && alpha <= 0.6142f) {
			AnimationSetText(sum4, tim4, 10f*(1f + alpha));
			
		}else if (alpha > 0.6142f && alpha <= 0.6856f) {
			AnimationSetText(sum5, tim5, 10f*(1f + alpha));
			
		}else if (alpha > 0.6856f && alpha <= 0.757f) {
			AnimationSetText(sum6, tim6, 10f*(1f + alpha));
			
		} else if (alpha > 0.757f && alpha <= 0.8284f) {
			AnimationSetText(sum7, tim7, 10f*(1f + alpha));
			
		} else if (alpha > 0.8284f && alpha <= 0.9f) {
			AnimationSetText(sum8, tim8, 10f*(1f + alpha));
			
		} else if (alpha > 0.9f && alpha <= 1) {
			AnimationSetText(sum9, tim9, 20f);
		}
		
	}
	
	
	private void getText(String tim9, String sum9){
		
		// For a date of 8 or more characters, stage k keeps the first k−1 characters and pads them
		// with dots to 8; a shorter date is shown in full at every stage.
		if(tim9.length() >= 8){
			tim1 = "........";
			tim2 = tim9.substring(0, 1) + ".......";
			tim3 = tim9.substring(0, 2) + "......";
			tim4 = tim9.substring(0, 3) + ".....";
			tim5 = tim9.substring(0, 4) + "....";
			tim6 = tim9.substring(0, 5) + "...";
			tim7 = tim9.substring(0, 6) + "..";
			tim8 = tim9.substring(0, 7) + ".";
			
		} else {
			tim8 = tim7 = tim6 = tim5 = tim4 = tim3 = tim2 = tim1 = tim9;
		}
		
		// Amounts of 8 or more characters follow the same pattern. For 3 to 7 characters the
		// visible prefix stops growing one character short of the full text, and the later stages
		// add dots to that prefix instead. For example, 1234.50 gives stage 8 1234.5. and stage 7
		// 1234.5.. and stage 2 1....... while anything shorter than 3 characters shows in full at
		// every stage.
		if(sum9.length() >= 8){
			sum1 = "........";
			sum2 = sum9.substring(0, 1) + ".......";
			sum3 = sum9.substring(0, 2) + "......";
			sum4 = sum9.substring(0, 3) + ".....";
			sum5 = sum9.substring(0, 4) + "....";
			sum6 = sum9.substring(0, 5) + "...";
			sum7 = sum9.substring(0, 6) + "..";
			sum8 = sum9.substring(0, 7) + ".";
		}else if(sum9.length() == 7){
			sum1 = "........";
			sum2 = sum9.substring(0, 1) + ".......";
			sum3 = sum9.substring(0, 2) + "......";
			sum4 = sum9.substring(0, 3) + ".....";
			sum5 = sum9.substring(0, 4) + "....";
			sum6 = sum9.substring(0, 5) + "...";
			sum8 = sum9.substring(0, 6) + ".";
			sum7 = sum8 + ".";
		}else if(sum9.length() == 6){
			sum1 = "........";
			sum2 = sum9.substring(0, 1) + ".......";
			sum3 = sum9.substring(0, 2) + "......";
			sum4 = sum9.substring(0, 3) + ".....";
			sum5 = sum9.substring(0, 4) + "....";
			sum8 = sum9.substring(0, 5) + ".";
			sum6 = sum8 + "..";
			sum7 = sum8 + ".";
		}else if(sum9.length() == 5){
			sum1 = "........";
			sum2 = sum9.substring(0, 1) + ".......";
			sum3 = sum9.substring(0, 2) + "......";
			sum4 = sum9.substring(0, 3) + ".....";
			sum8 = sum9.substring(0, 4) + ".";
			sum5 = sum8 + "...";
			sum6 = sum8 + "..";
			sum7 = sum8 + ".";
		}else if(sum9.length() == 4){
			sum1 = "........";
			sum2 = sum9.substring(0, 1) + ".......";
			sum3 = sum9.substring(0, 2) + "......";
			sum8 = sum9.substring(0, 3) + ".";
			sum4 = sum8 + "....";
			sum5 = sum8 + "...";
			sum6 = sum8 + "..";
			sum7 = sum8 + ".";
		}else if(sum9.length() == 3){
			sum1 = "........";
			sum2 = sum9.substring(0, 1) + ".......";
			sum8 = sum9.substring(0, 2) + ".";
			sum3 = sum8 + ".....";
			sum4 = sum8 + "....";
			sum5 = sum8 + "...";
			sum6 = sum8 + "..";
			sum7 = sum8 + ".";
		}else{
			sum8 = sum7 = sum6 = sum5 = sum4 = sum3 = sum2 = sum1 = sum9;
		}
		
	}
	
	/**
	 * Sets both texts and gives all three views, including the count, the same size.
	 */
	private void AnimationSetText(String sum, String tim, float fontSize){
		
		amount.setText(sum);
		calender.setText(tim);
		count.setTextSize(fontSize);
		amount.setTextSize(fontSize);
		calender.setTextSize(fontSize);
		
	}
	
}
