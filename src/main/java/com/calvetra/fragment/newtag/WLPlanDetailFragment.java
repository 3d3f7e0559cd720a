/*
 * Shows the detail screen for one plan. onCreateView inflates and scales the layout and binds the
 * view fields; initData then fills them from a WLPlanDetailEntity: rate, optional bonus rate,
 * funding progress, available amount, ten-thousand income and a scrolling list of purchases. When
 * the target status is "1" and the end time is still ahead, initData starts an Rx interval that
 * redraws a day, hour, minute and second countdown each second on the main thread. The subscribe
 * field is the shared state: initData replaces it, the timer clears it when time runs out, and
 * onDestroyView cancels it before the views are unbound.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.MarqueeView;
import com.calvetra.entity.newtag.WLPlanDetailEntity;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ViewScaler;
import com.calvetra.widget.NumberProgressBar;
import com.wljr.wanglibao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 网利计划  详情
 */
public class WLPlanDetailFragment extends BaseFragmentNew {

    @Bind(R.id.mLi_xi_tv)
    TextView mLiXiTv;//利息
    @Bind(R.id.mJia_xi_tv)
    TextView mJiaXiTv;//加息
    @Bind(R.id.mRong_zi_jin_du_tv)
    TextView mRongZiJinDuTv;//融资进度
    @Bind(R.id.mQi_tou_jin_e_tv)
    TextView mAvailableInvestAmount;//起投金额
    @Bind(R.id.tv_wlplan_income_ten_thousand)
    TextView mExpectedRevenue;//预计收益
    /**
     * initData only ever changes this view's visibility, never its text.
     */
    @Bind(R.id.mBai_fen_hao_one_tv)
    TextView mBaiFenHaoOneTv;
    @Bind(R.id.ll_countdown_root)
    LinearLayout mLlCountDownRoot;//倒计时的任务线性布局
    /**
     * Shows the whole number of days left as plain text, with no padding and no split into digits.
     */
    @Bind(R.id.tv_day)
    TextView tvDay;
    /**
     * Hours, minutes and seconds are each split across a pair of views: the first view of a pair
     * gets the first digit and the second gets the other one, and a one-digit value puts "0" in
     * the first view.
     */
    @Bind(R.id.tv_shi_hour)
    TextView tvShiHour;
    @Bind(R.id.tv_ge_hour)
    TextView tvGeHour;
    @Bind(R.id.tv_shi_minute)
    TextView tvShiMinute;
    @Bind(R.id.tv_ge_minute)
    TextView tvGeMinute;
    @Bind(R.id.tv_shi_second)
    TextView tvShiSecond;
    @Bind(R.id.tv_ge_second)
    TextView tvGeSecond;
    @Bind(R.id.progressbar)
    NumberProgressBar progressbar;
    @Bind(R.id.MarqueeView)
    MarqueeView mMarqueeView;//跑动广告

    /**
     * Handle for the running countdown timer, or null when no timer is running; initData, the
     * timer callback and onDestroyView each check and reset it.
     */
    private Subscription subscribe;
    private Bundle mBundle;
    /**
     * The same list instance is reused across initData calls. It is cleared and refilled each
     * time, so entries from an older entity never pile up.
     */
    List<String> marqueeViewList = new ArrayList<>();
    List<WLPlanDetailEntity.WLPlanBean.BoughtBean> wlPlanDetailEntities;

    /**
     * Stores args as the fragment arguments, which onCreate reads back with getArguments.
     */
    public static WLPlanDetailFragment getInstance(Bundle args) {
        WLPlanDetailFragment fragment = new WLPlanDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null) {
        }
    }

    /**
     * 注入数据；
     */
    public void initData(final WLPlanDetailEntity entity) {
        // The entity, its data and the bound views are all dereferenced without checks, so this
        // may only be called while the view is bound. The marquee is filled first, then each text
        // view, and the countdown comes last.
        initMarquee(entity);
        //年化利率
        double expectedEaningRate = NumberUtils.parseDoubleOrZero(entity.getData().getExpected_earning_rate());
        mLiXiTv.setText(NumberUtils.formatDouble(expectedEaningRate));

        mBaiFenHaoOneTv.setVisibility(View.VISIBLE);

        // A missing bonus rate or the exact string "0" hides the bonus rate; any other value
        // shows it.
        if (!TextUtils.isEmpty(entity.getData().getActivity_rate()) && !TextUtils.equals(entity.getData().getActivity_rate(), "0")) {
            mJiaXiTv.setVisibility(View.VISIBLE);
            // The raw string is shown as given, with no parsing or rounding: "1.5" becomes
            // "+1.5%".
            mJiaXiTv.setText("+" + entity.getData().getActivity_rate() + "%");
        } else {
            mJiaXiTv.setVisibility(View.GONE);
        }

        //融资进度
        double percentage = NumberUtils.parseDoubleOrZero(entity.getData().getPercentage());
        // The fraction is scaled by 100 and cut toward zero: 0.456 gives 45.6 and is shown as 45,
        // and 0.999 is shown as 99.
        mRongZiJinDuTv.setText((int) (percentage * 100) + "");
        // The same field is parsed again for the progress bar and scaled and cut the same way, so
        // "0.5" gives a progress of 50.
        double v = NumberUtils.parseDoubleOrDefault(entity.getData().getPercentage(), 0.0);
        int progress = (int) (v * 100);
        progressbar.setProgress(progress);

        //可投金额
        mAvailableInvestAmount.setText(NumberFormatUtils.newMoneyFormat().format(NumberUtils.parseDoubleOrZero(entity.getData().getInvestment_amount())));

        //万份收益
        double tenThousandIncome = NumberUtils.parseDoubleOrZero(entity.getData().getTen_thousand_income());
        mExpectedRevenue.setText(NumberFormatUtils.newFixedFormat().format(tenThousandIncome));

        //倒计时 end_time
        final String endTime = entity.getData().getEnd_time();

        // Only status "1" can show the countdown; any other status hides it.
        if(entity.getData().getTarget_status().equals("1")){
            if (!TextUtils.isEmpty(endTime)) {
                try {
                    // endMillis is captured by the timer callback and decides when counting stops.
                    // The digits shown are computed from a separate parse of endTime on each tick.
                    final long endMillis = DateUtils.parseTime(endTime);
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Needs both a positive parsed time and an end that is still ahead. A zero or
                    // past end hides the countdown and starts no timer.
                    if (endMillis > 0 && endMillis - currentTimeMillis > 0) {
                        mLlCountDownRoot.setVisibility(View.VISIBLE);
                        // Each qualifying call replaces any running timer, so the countdown
                        // always uses the latest end time.
                        if (subscribe != null) {
                            subscribe.unsubscribe();
                            subscribe = null;
                        }
                        if (subscribe == null) {
                            // Emits at once and then every 1000 ms, with each tick handled on the
                            // main thread so the callback can touch views. onBackpressureDrop
                            // discards ticks the subscriber is not ready for instead of queuing
                            // them.
                            subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onBackpressureDrop()
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            // The tick count is ignored and each update reads the
                                            // clock again, so a delayed or dropped tick never
                                            // skews what is shown.
                                            updateCountDown(aLong);
                                        }

                                        private void updateCountDown(Long aLong) {
                                                final long currentTimeMillis = System.currentTimeMillis();
                                                if (endMillis - currentTimeMillis > 0) {

                                                    //String转date格式；
                                                    SimpleDateFormat dateform=  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    Date date = null;
                                                    try {
                                                        date = dateform.parse(endTime);
                                                    } catch (ParseException e1) {
                                                        e1.printStackTrace();
                                                    }
                                                    // Splits the remaining milliseconds by subtraction.
                                                    // For example, 90,061,000 ms gives days 1; hours 25
                                                    // − 24 = 1; minutes 1501 − 1440 − 60 = 1; seconds
                                                    // 90061 − 86400 − 3600 − 60 = 1. That is shown as 1
                                                    // day, 01:01:01.
                                                    long diff = date.getTime() - currentTimeMillis;
                                                    long days = diff / (1000 * 60 * 60 * 24);
                                                    long hours = diff / (1000 * 60 * 60) - (days * 24);
                                                    long minutes = diff / (1000 * 60) - (days * 24 * 60) - (hours * 60);
                                                    long seconds = diff / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
                                                    tvDay.setText(days + "");
                                                    String sh = String.valueOf(hours);
                                                    String sm = String.valueOf(minutes);
                                                    String ss = String.valueOf(seconds);
                                                    // For any positive diff, hours stay below 24 and
                                                    // minutes and seconds below 60, so there are at most
                                                    // two digits: 7 is shown as "0" and "7", and 15 as
                                                    // "1" and "5".
                                                    if (sh.length() > 1) {
                                                        tvShiHour.setText(sh.substring(0, 1));
                                                        tvGeHour.setText(sh.substring(1, 2));
                                                    } else {
                                                        tvShiHour.setText("0");
                                                        tvGeHour.setText(sh);
                                                    }
                                                    if (sm.length() > 1) {
                                                        tvShiMinute.setText(sm.substring(0, 1));
                                                        tvGeMinute.setText(sm.substring(1, 2));
                                                    } else {
                                                        tvShiMinute.setText("0");
                                                        tvGeMinute.setText(sm);
                                                    }
                                                    if (ss.length() > 1) {
                                                        tvShiSecond.setText(ss.substring(0, 1));
                                                        tvGeSecond.setText(ss.substring(1, 2));
                                                    } else {
                                                        tvShiSecond.setText("0");
                                                        tvGeSecond.setText(ss);
                                                    }
                                                } else {
                                                    // Stops the timer once the end time passes. The
                                                    // field is cleared here, so a later initData
                                                    // can start a new one.
                                                    subscribe.unsubscribe();
                                                    subscribe = null;
                                                    mLlCountDownRoot.setVisibility(View.GONE);
                                                }
                                            }
                                    });
                        }
                    } else {
                        mLlCountDownRoot.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    // A parse failure changes no visibility, so the countdown keeps whatever state
                    // the layout or an earlier call gave it.
                    e.printStackTrace();
                }
            } else {
                mLlCountDownRoot.setVisibility(View.GONE);
            }

        }else{
            mLlCountDownRoot.setVisibility(View.GONE);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against
        // container.
        View mInflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wl_plan_detail_layout, null);

        // The view returned by scaleView is the one bound and returned, so all field lookups run
        // on it.
        View view = ViewScaler.scaleView(mInflate, WanglibaoApplication.screenHeightScale);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbind nulls the fields, so no later tick can reach the
        // view fields.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        ButterKnife.unbind(this);
    }


    /**
     * 初始化跑动广告数据
     *
     * @param entity
     */
    private void initMarquee(WLPlanDetailEntity entity) {
        // Keeps the entity's bought list in the field. Its size is read directly, so the list must
        // not be null.
        wlPlanDetailEntities = entity.getData().getBought();
        if (marqueeViewList.size() != 0) {
            marqueeViewList.clear();
        }
        for (int i = 0; i < wlPlanDetailEntities.size(); i++) {
            // Each entry joins the mobile value, a fixed text, the real amount and a currency
            // suffix as strings, in list order. An empty bought list leaves the marquee list
            // empty.
            marqueeViewList.add(wlPlanDetailEntities.get(i).getMobile() + "用户加入网利计划" + wlPlanDetailEntities.get(i).getReal_amount() + "元");
        }
        // Called on every initData and handed the same refilled list instance each time.
        mMarqueeView.startWithList(marqueeViewList);
    }

}
