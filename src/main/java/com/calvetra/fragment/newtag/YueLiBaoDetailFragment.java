/*
 * Shows the detail figures of one investment item and, while its end time is pending, a live
 * countdown to it. onCreateView inflates and scales the layout and binds the view fields. initData
 * then takes an entity, fills the rate range through showShouYiLiLv, and writes progress, amounts,
 * dates, period, repayment method and transfer status. When the target state is "1" and the end
 * time lies ahead, it starts a one-second RxJava timer that rewrites the countdown digits on the
 * main thread. The one timer lives in subscribe, which initData replaces, the timer clears on
 * expiry, and onDestroyView stops.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.utils.ViewScaler;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.widget.NumberProgressBar;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 月理宝的详情 项目详情
 */
public class YueLiBaoDetailFragment extends BaseFragmentNew {

    @Bind(R.id.li_lv_ll)
    LinearLayout liLvLl;

    @Bind(R.id.mJia_xi_tv)
    TextView mJiaXiTv;
    @Bind(R.id.mRong_zi_jin_du_tv)
    TextView mRongZiJinDuTv;
    @Bind(R.id.mKe_tou_jin_e_tv)
    TextView mKeTouJinETv;
    @Bind(R.id.mRong_zi_jin_e_tv)
    TextView mRongZiJinETv;
    @Bind(R.id.mYu_gu_shou_yi_tv)
    TextView mYuGuShouYiTv;
    @Bind(R.id.mQi_xi_shi_jian_tv)
    TextView mQiXiShiJianTv;
    @Bind(R.id.mTou_zi_qi_xian_tv)
    TextView mTouZiQiXianTv;
    @Bind(R.id.mTou_zi_qi_xian_left_tv)
    TextView mTouZiQiXianLeftTv;
    @Bind(R.id.mHuan_kuan_fang_shi_tv)
    TextView mHuanKuanFangShiTv;
    @Bind(R.id.mZhuan_rang_tiao_jian_tv)
    TextView mZhuanRangTiaoJianTv;
    @Bind(R.id.mLi_xi_start_tv)
    TextView mLiXiStartTv;
    @Bind(R.id.mLi_xi_end_tv)
    TextView mLiXiEndTv;

    @Bind(R.id.container_rl)
    RelativeLayout containerRl;
    /*活动利率第二个百分号*/
    @Bind(R.id.mBai_fen_hao_two_tv)
    TextView mBaiFenHaoTwoTv;


    /**
     * showShouYiLiLv always makes this first percent sign visible, whether the rate is shown as a
     * single value or as a range.
     */
    @Bind(R.id.mBai_fen_hao_one_tv)
    TextView mBaiFenHaoOneTv;
    /**
     * Holds the countdown. It is visible only while the target state is "1" and the end time is
     * still ahead, and every other path in initData hides it.
     */
    @Bind(R.id.ll_countdown_root)
    LinearLayout mLlCountDownRoot;

    //倒计时
    @Bind(R.id.tv_day)
    TextView tvDay;
    /**
     * Receives the first digit of a two-digit hour, or "0" when the hour has one digit; tvGeHour
     * gets the last digit.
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
    /**
     * Its progress comes from ordered_percent parsed as an int, the same value shown as text in
     * mRongZiJinDuTv.
     */
    @Bind(R.id.progressbar)
    NumberProgressBar progressbar;
    /**
     * Visible only when the computed start and end rates differ, together with the second percent
     * sign and the end rate.
     */
    @Bind(R.id.tv_yxt_add)
    TextView tv_yxt_add;


    /**
     * Holds the entity most recently passed to initData; showShouYiLiLv reads its rates from this
     * field.
     */
    private YouXuanTouDetailEntity mYouXuanTouDetailEntity;

    private Bundle mBundle;
    /**
     * Attaching the bundle with setArguments lets the framework restore it when it re-creates the
     * fragment, which a constructor argument would not survive.
     */
    public static YueLiBaoDetailFragment getInstance(Bundle bundle){
        YueLiBaoDetailFragment fragment = new YueLiBaoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if(mBundle!=null){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater from = LayoutInflater.from(getActivity());
        // Inflating with a null parent ignores root layout params from any container. The inflated
        // tree is then scaled, and that scaled view is what gets bound and returned.
        View inflate = from.inflate(R.layout.fragment_yue_li_bao_detail_layout, null);
        View scaleView = ViewScaler.scaleView(inflate, WanglibaoApplication.screenHeightScale);
        ButterKnife.bind(this,scaleView);
        return scaleView;
    }

    /**
     * This runs after the view is bound. It can run again with fresh data: the texts are replaced,
     * and a running timer is replaced by one for the new end time.
     */
    public void initData(YouXuanTouDetailEntity youXuanTouDetailEntity){
        // Must be assigned before showShouYiLiLv runs, because that method reads the rates from
        // this field rather than from a parameter.
        this.mYouXuanTouDetailEntity = youXuanTouDetailEntity;
        //利率
        showShouYiLiLv();
        //投资完成率
        mRongZiJinDuTv.setText(mYouXuanTouDetailEntity.getOrdered_percent()+"%");
        // Integer.parseInt requires a whole-number string such as "45"; a value like "45.5" throws
        // NumberFormatException instead of setting the bar.
        progressbar.setProgress( Integer.parseInt(mYouXuanTouDetailEntity.getOrdered_percent()));

        //可投金额
        mKeTouJinETv.setText(NumberFormatUtils.newFlexFormat().format(NumberUtils.parseDoubleOrZero(mYouXuanTouDetailEntity.getRemain_amount())));
        //融资金额
        double total_amount = NumberUtils.parseDoubleOrZero(mYouXuanTouDetailEntity.getTotal_amount()) / 10000.00;
        mRongZiJinETv.setText(NumberFormatUtils.newFlexFormat().format(total_amount)+"万");
        //预估收益，二位小数
        double aDouble = NumberUtils
                .parseDoubleOrZero(mYouXuanTouDetailEntity.getRate_interest());
        // The pattern always shows two decimals, so 8 gives "8.00" and 8.456 gives "8.46".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String rateText = decimalFormat.format(aDouble);
        mYuGuShouYiTv.setText(""+rateText);

        //起息时间
        mQiXiShiJianTv.setText(mYouXuanTouDetailEntity.getInterest_date());
        //投资期限
        mTouZiQiXianLeftTv.setText(mYouXuanTouDetailEntity.getPeriod());
        mTouZiQiXianTv.setText("个月");
        //还款方式
        mHuanKuanFangShiTv.setText(mYouXuanTouDetailEntity.getPay_method()+"");
        //转让条件
        if(TextUtils.equals(mYouXuanTouDetailEntity.getTransfer_status(),"1")){
            mZhuanRangTiaoJianTv.setText("可转让");
        } else {
            mZhuanRangTiaoJianTv.setText("不可转让");
        }

        //结束时间 计算距离多少天数、多少小时、分钟数、秒数
        //加息倒计时
        final String endTime = mYouXuanTouDetailEntity.getEnd_time();

        // Only target state "1" can show the countdown; every other state hides it.
        if(mYouXuanTouDetailEntity.getTarget_state().equals("1")) {
            if (!TextUtils.isEmpty(endTime)) {
                try {
                    final long endMillis = DateUtils.parseTime(endTime);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The countdown starts only for a positive parsed time that is still in the
                    // future; a past or non-positive end time hides it.
                    if (endMillis > 0 && endMillis - currentTimeMillis > 0) {
                        //结束时间还没到，显示倒计时
                        mLlCountDownRoot.setVisibility(View.VISIBLE);
                        // 设置定时刷新
                        if (subscribe != null) {
                            // Stops the timer from an earlier initData call so two timers never
                            // write the same digit views.
                            subscribe.unsubscribe();
                            subscribe = null;
                        }
                        if (subscribe == null) {
                            // An initial delay of 0 fills the digits immediately instead of a
                            // second later. observeOn moves each tick to the main thread, where
                            // setText must run, and onBackpressureDrop discards ticks that pile up
                            // while that thread is busy.
                            subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())  //对应UI线程
                                    .onBackpressureDrop() //背压直接丢弃
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            long currentTimeMillis = System.currentTimeMillis();
                                            // The still-running check uses endMillis, parsed once
                                            // outside the timer, while the remaining time below
                                            // comes from re-parsing endTime.
                                            if (endMillis - currentTimeMillis > 0) {
                                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                Date endDate = null;
                                                try {
                                                    // This parse expects endTime in yyyy-MM-dd HH:mm:ss
                                                    // form.
                                                    endDate = formatter.parse(endTime);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                long temps = endDate.getTime() - currentTimeMillis;
                                                long ms = 1000;
                                                long mi = ms * 60;
                                                long hh = mi * 60;
                                                long dd = hh * 24;
                                                // Remaining milliseconds are split into parts, each
                                                // taking what the larger units leave. For temps
                                                // 90061000: day = 1, hour = 25 - 24 = 1, minute =
                                                // 1501 - 1440 - 60 = 1, and second = 90061 - 86400 -
                                                // 3600 - 60 = 1.
                                                long day = temps / dd;

                                                long hour = temps / hh - day * 24;
                                                long minute = temps / mi
                                                        - day * 24 * 60 - hour * 60;
                                                long second = temps / ms
                                                        - day * 24 * 60 * 60 - hour * 60
                                                        * 60 - minute * 60;

                                                tvDay.setText(day + "");

                                                String strHour = String.valueOf(hour);
                                                String strMinute = String.valueOf(minute);
                                                String strSecond = String.valueOf(second);
                                                // Hours stay within 0–23 and minutes and seconds
                                                // within 0–59, so each value has at most two digits.
                                                // 13 shows as "1" and "3", and 7 shows as "0" and
                                                // "7".
                                                if (strHour.length() > 1) {
                                                    tvShiHour.setText(strHour.substring(0, 1));
                                                    tvGeHour.setText(strHour.substring(1, 2));
                                                } else {
                                                    tvShiHour.setText("0");
                                                    tvGeHour.setText(strHour);
                                                }

                                                if (strMinute.length() > 1) {
                                                    tvShiMinute.setText(strMinute.substring(0, 1));
                                                    tvGeMinute.setText(strMinute.substring(1, 2));
                                                } else {
                                                    tvShiMinute.setText("0");
                                                    tvGeMinute.setText(strMinute);
                                                }

                                                if (strSecond.length() > 1) {
                                                    tvShiSecond.setText(strSecond.substring(0, 1));
                                                    tvGeSecond.setText(strSecond.substring(1, 2));
                                                } else {
                                                    tvShiSecond.setText("0");
                                                    tvGeSecond.setText(strSecond);
                                                }
                                            } else {
                                                //倒计时结束 加息标签不显示
                                                subscribe.unsubscribe();
                                                // Once the end time passes, the tick cancels its own
                                                // subscription and clears the field, so a later
                                                // initData or onDestroyView finds no timer to stop.
                                                subscribe = null;
                                                mLlCountDownRoot.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                        }
                    } else {
                        // An end time already past, or one that parsed to zero or less, leaves the
                        // countdown hidden and starts no timer.
                        mLlCountDownRoot.setVisibility(View.GONE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                //没有结束时间，直接不显示
                mLlCountDownRoot.setVisibility(View.GONE);
            }
        }else{
            mLlCountDownRoot.setVisibility(View.GONE);
        }
    }

    //预估收益率
    private void showShouYiLiLv() {
        //预期收益率区间：活动利率 + 最低预期 ~ 活动利率 + 最高预期

        BigDecimal activity_end = new BigDecimal(mYouXuanTouDetailEntity.getActivity_rate());
        // new BigDecimal needs numeric strings; a null or non-numeric rate throws here, before any
        // text is set.
        BigDecimal expected_earning_rate = new BigDecimal(mYouXuanTouDetailEntity.getExpected_earning_rate());
        BigDecimal rate_end = new BigDecimal(mYouXuanTouDetailEntity.getRate_end());
        // The rates are added as BigDecimal before conversion, so decimal strings sum exactly. For
        // example, activity 1.5 with rates 8 and 10 gives start 9.5 and end 11.5.
        double start = activity_end.add(expected_earning_rate).doubleValue();
        double end = activity_end.add(rate_end).doubleValue();
        mBaiFenHaoOneTv.setVisibility(View.VISIBLE);
        mLiXiStartTv.setText(NumberUtils.formatDouble(start));
        mLiXiEndTv.setText("~"+ NumberUtils.formatDouble(end));
        // Both bounds come from the same conversion, so equal rates such as "8" and "8.00" compare
        // equal. Only the start value and first percent sign then stay visible.
        if(start==end){
            mBaiFenHaoTwoTv.setVisibility(View.GONE);
            mLiXiEndTv.setVisibility(View.GONE);
            tv_yxt_add.setVisibility(View.GONE);
        }else{
            mBaiFenHaoTwoTv.setVisibility(View.VISIBLE);
            mLiXiEndTv.setVisibility(View.VISIBLE);
            tv_yxt_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the digit views, so the timer is stopped right after. This keeps later
        // ticks from writing to fields that are now null.
        ButterKnife.unbind(this);
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
    }

    /**
     * Holds at most one countdown subscription and is null when none runs. initData, the tick
     * itself and onDestroyView all read and reset it, all on the main thread.
     */
    private Subscription subscribe;
}
