/*
 * Shows the details of one investment product: rates, funding progress, amounts, expected
 * earnings, term, repayment method and transfer status. For products in target state "1" whose end
 * time is still ahead, it also shows a live countdown. getInstance stores the arguments, and
 * onCreateView inflates, scales and binds the layout. initData then fills the bound views from an
 * entity, so it can run only while the view exists. The countdown is an RxJava interval held in
 * subscribe: initData replaces it, the final tick cancels it, and onDestroyView cancels it before
 * the views are unbound.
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
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.utils.DateUtils;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ViewScaler;
import com.calvetra.widget.NumberProgressBar;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ZhiTouXiangMuDetailFragment extends BaseFragmentNew {
    private Bundle mBundle;
    @Bind(R.id.mLi_xi_tv)
    TextView mLiXiTv;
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
    @Bind(R.id.mBai_fen_hao_one_tv)
    TextView mBaiFenHaoOneTv;
    @Bind(R.id.ll_countdown_root)
    LinearLayout mLlCountDownRoot;
    @Bind(R.id.tv_day)
    TextView tvDay;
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
    private int mStatus;
    /**
     * Holds the running countdown subscription, or null when no countdown runs. Only initData sets
     * it. initData, the final tick and onDestroyView clear it, and all of these touch views, so
     * they run on the main thread.
     */
    private Subscription subscribe;

    /**
     * The bundle becomes the fragment's arguments, which the framework keeps and restores if it
     * recreates the fragment.
     */
    public static ZhiTouXiangMuDetailFragment getInstance(Bundle bundle) {
        ZhiTouXiangMuDetailFragment fragment = new ZhiTouXiangMuDetailFragment();
        fragment.setArguments(bundle);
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
     * Status 3 takes a short path. It sets only the repayment method and the transfer text and
     * hides the countdown, leaving rates, amounts and progress as the layout or an earlier call
     * left them. Any other status fills every view. Both paths write bound views, so this must run
     * after onCreateView and before onDestroyView.
     */
    public void initData(YouXuanTouDetailEntity entity, int status) {
        if (status == 3) {
            mLlCountDownRoot.setVisibility(View.GONE);
            mHuanKuanFangShiTv.setText(entity.getPay_method());
            String transfer_status = entity.getTransfer_status();
            if (TextUtils.equals(transfer_status, "1")) {
                //可转让
                mZhuanRangTiaoJianTv.setText("可转让");
            } else {
                //不可转让
                mZhuanRangTiaoJianTv.setText("不可转让");
            }
            return;
        }
        double parseDoubleOrZero = NumberUtils.parseDoubleOrZero(entity.getExpected_earning_rate());
        mLiXiTv.setText(NumberUtils.formatDouble(parseDoubleOrZero));

        mBaiFenHaoOneTv.setVisibility(View.VISIBLE);
        String activity_rate_string = entity.getActivity_rate();
        // The check compares text, not numbers: a missing rate or the exact string "0" hides the
        // bonus rate.
        if (!TextUtils.isEmpty(activity_rate_string) && !TextUtils.equals(activity_rate_string, "0")) {//不等于零才显示
            mJiaXiTv.setVisibility(View.VISIBLE);
            mJiaXiTv.setText("+" + activity_rate_string + "%");
        } else {
            mJiaXiTv.setVisibility(View.GONE);
        }
        // The percentage label shows the server text as it is, while the bar gets the same text
        // parsed as an int with a default of 0. For example, "45" shows "45%" and sets progress to
        // 45.
        mRongZiJinDuTv.setText(entity.getOrdered_percent() + "%");
        int parse_progress = NumberUtils.parseIntOrDefault(entity.getOrdered_percent(), 0);
        progressbar.setProgress(parse_progress);

        // The remaining amount is shown at full size. The total is divided by 10000 and given the
        // 万 suffix, so a total of "2500000" becomes 250.0 before formatting.
        double parse_left_amount = NumberUtils.parseDoubleOrZero(entity.getRemain_amount());
        mKeTouJinETv.setText(NumberFormatUtils.newFlexFormat().format(parse_left_amount));
        String rongziJinEWan = entity.getTotal_amount();
        double parse_total = NumberUtils.parseDoubleOrZero(rongziJinEWan) / 10000;
        mRongZiJinETv.setText(NumberFormatUtils.newFlexFormat().format(parse_total) + "万");
        double expectYiShou = NumberUtils.parseDoubleOrZero(entity.getRate_interest());
        // Uses a fixed two-decimal pattern, unlike the flexible format above. For example, 3.5
        // shows as "3.50" and 0 as "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        mYuGuShouYiTv.setText("" + df.format(expectYiShou));//预估收益
        final String startTime = entity.getInterest_date();
        mQiXiShiJianTv.setText(startTime);
        String scatter_type = entity.getScatter_type();
        // Scatter type "1" takes the term from the day count and uses the day unit. Any other
        // value, including null, uses the period and the month unit.
        if (TextUtils.equals(scatter_type, "1")) {//天标
            mTouZiQiXianLeftTv.setText(entity.getPeriod_day());
            mTouZiQiXianTv.setText("天");
        } else {
            mTouZiQiXianLeftTv.setText(entity.getPeriod());
            mTouZiQiXianTv.setText("个月");
        }
        mHuanKuanFangShiTv.setText("" + entity.getPay_method());//还款方式
        String transfer_status = entity.getTransfer_status();
        if (TextUtils.equals(transfer_status, "1")) {
            //可转让
            mZhuanRangTiaoJianTv.setText("可转让");
        } else {
            //不可转让
            mZhuanRangTiaoJianTv.setText("不可转让");
        }
        //开始计时
        final String endTimeText = entity.getEnd_time();
        // The countdown is shown only when four conditions hold: the target state is "1", the end
        // time is not empty, it parses to a positive time, and that time is still in the future.
        // In the other branches below, the container is hidden and no new timer starts.
        if (entity.getTarget_state().equals("1")) {//只有为1的产品，才开始倒计时，其他都隐藏起来
            if (!TextUtils.isEmpty(endTimeText)) {
                try {
                    final long endMillis = DateUtils.parseTime(endTimeText);
                    long beforeMillis = System.currentTimeMillis();
                    if (endMillis > 0 && endMillis - beforeMillis>0) {
                        mLlCountDownRoot.setVisibility(View.VISIBLE);
                        // Each qualifying call replaces any running timer, so the countdown
                        // always uses the latest end time.
                        if (subscribe != null) {
                            subscribe.unsubscribe();
                            subscribe = null;
                        }
                        if (subscribe == null) {
                            // Emits at once and then every second. Ticks are moved to the main
                            // thread because they write views. Ticks that arrive while the main
                            // thread is still busy are dropped rather than queued, so they do not
                            // pile up.
                            subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)// 间隔1000毫秒.
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .onBackpressureDrop()
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            updateCountDown(aLong);
                                        }

                                        // Works out the remaining time from the clock on each tick
                                        // instead of counting ticks, so a dropped or late tick
                                        // does not skew the display.
                                        public void updateCountDown(Long time) {
                                            long nowTime = System.currentTimeMillis();
                                            if (endMillis - nowTime > 0) {
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//注意月份是MM
                                                Date endDate = null;
                                                try {
                                                    endDate = sdf.parse(endTimeText);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                long differTime = endDate.getTime() - nowTime;
                                                // Each unit subtracts the larger units already
                                                // counted, so hours stay within 0 to 23, and minutes
                                                // and seconds within 0 to 59. For example,
                                                // 90,061,000 ms gives days 1, hours 25 − 24 = 1,
                                                // minutes 1501 − 1440 − 60 = 1 and seconds 90061 −
                                                // 86400 − 3600 − 60 = 1.
                                                long days = differTime / (1000 * 60 * 60 * 24);
                                                long hours = differTime / (1000 * 60 * 60) - days * 24;
                                                long minutes = differTime / (1000 * 60) - days * 24 * 60 - hours * 60;
                                                long seconds = differTime / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

                                                // Days are neither split into digits nor padded, so
                                                // the count can have any number of digits.
                                                tvDay.setText(days + "");
                                                String hourStr = String.valueOf(hours);
                                                String minuteStr = String.valueOf(minutes);
                                                String secondStr = String.valueOf(seconds);
                                                // Hours stay below 24, so the string has one or two
                                                // characters. Two characters are split across the
                                                // pair of views, and a single one gets a leading
                                                // "0": 7 shows as 0 and 7, 15 as 1 and 5. Minutes
                                                // and seconds below follow the same rule.
                                                if (hourStr.length() > 1) {
                                                    tvShiHour.setText(hourStr.substring(0, 1));
                                                    tvGeHour.setText(hourStr.substring(1, 2));
                                                } else {
                                                    tvShiHour.setText("0");
                                                    tvGeHour.setText(hourStr);
                                                }

                                                if (minuteStr.length() > 1) {
                                                    tvShiMinute.setText(minuteStr.substring(0, 1));
                                                    tvGeMinute.setText(minuteStr.substring(1, 2));
                                                } else {
                                                    tvShiMinute.setText("0");
                                                    tvGeMinute.setText(minuteStr);
                                                }

                                                if (secondStr.length() > 1) {
                                                    tvShiSecond.setText(secondStr.substring(0, 1));
                                                    tvGeSecond.setText(secondStr.substring(1, 2));
                                                } else {
                                                    tvShiSecond.setText("0");
                                                    tvGeSecond.setText(secondStr);
                                                }
                                            } else {
                                                // The timer stops itself at the end time and clears
                                                // the field, so a later initData can start a new one.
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
                    e.printStackTrace();
                }
            } else {
                mLlCountDownRoot.setVisibility(View.GONE);
            }
        } else {
            mLlCountDownRoot.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent, so the view is not attached here. The view is scaled by the
        // screen-height factor, and binding uses the view that scaleView returns.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zhi_tou_xiang_mu_detail_layout, null);
        contentView = ViewScaler.scaleView(contentView, WanglibaoApplication.screenHeightScale);
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbinding, because a tick after unbind would write to view
        // fields that are now null.
        if (subscribe != null) {
            subscribe.unsubscribe();
            subscribe = null;
        }
        ButterKnife.unbind(this);
    }
}
