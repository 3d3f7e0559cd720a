/*
 * Calculates the expected earnings for an amount the user types against one investment item, and
 * compares them with three other kinds of investment. newInstance stores the item in the
 * arguments, and initView reads it back along with the views. initPageData builds the formatter
 * and handler, fills the header from the item and requests the comparison rates. The HTTP result
 * is turned into a Bundle and sent to RateUpdateHandler, which overwrites the rate fields. A tap
 * on calculate then validates the amount in disposeData, reports it to the host activity through
 * ValueCallback, writes the four earnings and animates the bars; the host activity must implement
 * ValueCallback.
 */
package com.calvetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.cfg.Config;
import com.calvetra.entity.P2PItem;
import com.calvetra.http.HttpRequest;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONObject;

//收益计算器
public class CalLucreFragment extends BaseFragment implements View.OnClickListener,
        HttpRequest.RequestCallback {

    /**
     * Task id passed to HttpRequest.get and checked again in result, so only this request's reply
     * is parsed.
     */
    private static final int EARNINGS_RATIO_TASK = 1000;  //请求本平台以及各竞品收益率的异步Task
    /**
     * The only message code the handler acts on; a message whose code stays 0 is ignored and the
     * current rates are kept.
     */
    private static final int EARNINGS_RATIO_RESULT_SUCCESS = 1001;  //异步Task请求完成返回标识

    private LinearLayout rl_root;
    private TextView tv_yearIncome;  //本平台预期年化收益率
    private TextView tv_monthInvest;  //投资期限
    private ProgressBar pb_wangli;  //本平台投资达到收益的百分比
    private TextView tv_incomeWangli; //本平台投资收益的绝对值 , 单位是元
    private ProgressBar pb_otherp2p; //投资其它平台达到收益的百分比
    private TextView tv_incomeOther;  //投资其它平台收益的绝对值 , 单位是元
    private ProgressBar pb_fund;   //基金理财达到收益的百分比
    private TextView tv_incomeFund;   //基金理财收益的绝对值 , 单位是元
    private ProgressBar pb_bank;   //银行理财达到收益的百分比
    private TextView tv_incomeBank;  //银行理财收益的绝对值 , 单位是元
    private View view_lineLeft;
    private View view_lineRight;
    private TextView tv_isactivity1;
    private TextView tv_isactivity2;
    private TextView tvUnit;
    EditText et_calculator;   //请输入您的金额
    private TextView tv_calculator; //点击计算出结果

    /**
     * Set in onAttach from the host activity; it receives each newly accepted amount before the
     * earnings are computed.
     */
    private ValueCallback mValueCallBackLinstener; //当前取输入框的值的回调监听

    // 當前投資項目
    private P2PItem mP2PItem;

    /**
     * The item is stored under the key "object", which initView reads back, so P2PItem travels
     * through the arguments as a Serializable.
     */
    public static CalLucreFragment newInstance(P2PItem p2pItem) {

        CalLucreFragment fragment = new CalLucreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", p2pItem);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // The cast fails if the host activity does not implement ValueCallback; the rethrown
            // exception names the activity.
            mValueCallBackLinstener = (ValueCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ValueCallBackLinstener");
        }


    }

    //回传输入的投资金额
    public interface ValueCallback {

        public void resultValue(double value);

    }

    /**
     * Each rate is a percentage of this platform's earnings: disposeData scales the others by
     * rate/100, and each rate is also the target its progress bar animates to. These defaults stay
     * in use until the server sends other values.
     */
    private int rate_wlb = 100; //本平台的利率
    private int rate_p2p = 80; //其它P2P平台的利率
    private int rate_fund = 40; //基金理财产品的利率
    private int rate_bank = 20; //银行理财产品的利率
    private InputMethodManager imm;

    /**
     * Compared with the trimmed input, so tapping calculate again with the same accepted amount
     * does nothing.
     */
    private String lastValue = ""; //上一次计算的输入金额


    /**
     * Holds the fragment weakly and applies the server rates on the main thread; nothing on screen
     * is redrawn here, the new rates only take effect at the next calculation.
     */
    private static class RateUpdateHandler extends Handler {

        private WeakReference<CalLucreFragment> fragmentRef = null;
        private CalLucreFragment fragment = null;

        public RateUpdateHandler(CalLucreFragment fragment) {
            fragmentRef = new WeakReference<CalLucreFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EARNINGS_RATIO_RESULT_SUCCESS:
                    Bundle bundle = (Bundle) msg.obj;
                    fragment = fragmentRef.get();
                    if (bundle != null) {
                        // Bundle.getInt returns 0 for a key that is missing or stored as another
                        // type, so a rate that arrived as a fraction or as text becomes 0 here.
                        fragment.rate_wlb = bundle.getInt("rate_wlb");
                        fragment.rate_p2p = bundle.getInt("rate_p2p");
                        fragment.rate_fund = bundle.getInt("rate_fund");
                        fragment.rate_bank = bundle.getInt("rate_bank");
                    }
                    break;
            }
        }
    }

    private RateUpdateHandler mMyHandler;


    private DecimalFormat mDecimalFormat; //数字转换格式化类


    @Override
    protected void initPageData() {

        // Two decimal places, used for the header rate and all four earnings; 800 is shown as
        // 800.00.
        mDecimalFormat = new DecimalFormat("0.00");

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created before the rate request because result sends its message through this handler,
        // and disposeData later posts the bar animators on it.
        mMyHandler = new RateUpdateHandler(this);
        Typeface tf = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/HelveticaNeue-Thin.ttf");

        tv_yearIncome.setTypeface(tf);

        tv_monthInvest.setTypeface(tf);
        // setLayerType exists only from API 11, so older systems skip this step.
        if (Build.VERSION.SDK_INT >= 11) {
            view_lineLeft.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view_lineRight.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Needs mP2PItem, which initView has already read, and mDecimalFormat, which is created
        // above.
        dataApplyHead();


        //获取收益率
        getEarningsRatioData();
    }

    private void dataApplyHead() {
        // Fills the header: the period with its unit, the two activity tags and the expected
        // annual rate.
        if (mP2PItem != null) {
            try {
                // Items paid by either of these two daily-interest methods show the period
                // unchanged, with the unit 天.
                if ("日计息一次性还本付息".equals(mP2PItem.getPay_method()) || "日计息月付息到期还本".equals(mP2PItem.getPay_method())){ //按天计息的项目以天为单位
                    tvUnit.setText("天");
                    tv_monthInvest.setText(String.valueOf(mP2PItem.getPeriod()));
                }else {

                    // While the item's status is 抢购中 the period is divided by 30 to give months,
                    // so 90 shows as 3; in any other status the period is shown undivided.
                    if (mP2PItem.getDisplay_status().equals("抢购中")){
                        tv_monthInvest.setText(String.valueOf(mP2PItem.getPeriod()/30) );
                    }else {
                        tv_monthInvest.setText(String.valueOf(mP2PItem.getPeriod()));
                    }


                    tvUnit.setText("个月");
                }


                // The two activity tags are shown only when the item carries an activity.
                if (mP2PItem.getActivity() != null) {
                    tv_isactivity1.setVisibility(View.VISIBLE);
                    tv_isactivity2.setVisibility(View.VISIBLE);

                } else {
                    tv_isactivity1.setVisibility(View.GONE);
                    tv_isactivity2.setVisibility(View.GONE);

                }

                double expected_earning_rate = mP2PItem.getExpected_earning_rate();
                tv_yearIncome.setText(mDecimalFormat.format(expected_earning_rate));
            } catch (NullPointerException e) {
                // A null display status ends up here; the steps after it in the try are skipped,
                // so the header is left partly filled.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView(View view) {

        rl_root = (LinearLayout) view.findViewById(R.id.rl_root);
        tv_yearIncome = (TextView) view.findViewById(R.id.tv_yearIncome);

        tv_monthInvest = (TextView) view.findViewById(R.id.tv_monthInvest);
        pb_wangli = (ProgressBar) view.findViewById(R.id.pb_wangli);

        tv_incomeWangli = (TextView) view.findViewById(R.id.tv_incomeWangli);
        pb_otherp2p = (ProgressBar) view.findViewById(R.id.pb_otherp2p);
        tv_incomeOther = (TextView) view.findViewById(R.id.tv_incomeOther);
        pb_fund = (ProgressBar) view.findViewById(R.id.pb_fund);

        tv_incomeFund = (TextView) view.findViewById(R.id.tv_incomeFund);
        pb_bank = (ProgressBar) view.findViewById(R.id.pb_bank);
        tv_incomeBank = (TextView) view.findViewById(R.id.tv_incomeBank);
        view_lineLeft = view.findViewById(R.id.view_lineLeft);
        view_lineRight = view.findViewById(R.id.view_lineRight);
        et_calculator = (EditText) view.findViewById(R.id.et_calculator);
        tv_calculator = (TextView) view.findViewById(R.id.tv_calculator);

        tvUnit = (TextView) view.findViewById(R.id.tvUnit);

        tv_calculator.setOnClickListener(this);
        rl_root.setOnClickListener(this);

        tv_isactivity1 = (TextView) view.findViewById(R.id.tv_isactivity1);
        tv_isactivity2 = (TextView) view.findViewById(R.id.tv_isactivity2);

        et_calculator.addTextChangedListener(new CalculatorTextWatcher(this));

        // Read here rather than in initPageData; dataApplyHead and disposeData both depend on it
        // being set.
        mP2PItem = (P2PItem) getArguments().getSerializable("object");

    }

    @Override
    protected View getSubView() {
        return View.inflate(getActivity(), R.layout.fragment_calculator_one, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                setOnTouchScreenListener(rl_root);
                break;
            case R.id.tv_calculator:
                // Trimmed, so surrounding spaces do not reach the parse in disposeData.
                String lastText = et_calculator.getText().toString().trim();  //请输入您自己的金额
                //点击计算完成后，键盘会消失
                imm.hideSoftInputFromWindow(tv_calculator.getWindowToken(), 0);
                // 以0开头的输入直接清空
                if (lastText.indexOf("0") == 0) {
                    // Returning here means an amount starting with 0 is never parsed or reported
                    // to the host.
                    et_calculator.getText().clear();
                    break;
                }

                disposeData(lastText);

                break;
        }
    }

    /**
     * Validates the amount, then derives all four earnings from the amount's share of the item's
     * total. An amount below 100, or above the item's total amount truncated to a whole number,
     * only shows a toast; empty text shows a prompt instead.
     */
    private void disposeData(String lastText) {
        if ((lastText != null && !"".equals(lastText))) {
            LogUtils2.logDebug("getTotal_amount-------->"+ mP2PItem.getTotal_amount());
            LogUtils2.logDebug("getTotal_amount---long----->"+ (long)mP2PItem.getTotal_amount());
            long getDate = Long.parseLong(lastText);  //请输入您自己的金额
            if (getDate < 100) {
                Toast.makeText(getActivity(), "输入的金额不得低于最少投资金额100元", Toast.LENGTH_SHORT).show();
            } else if (getDate > (long) mP2PItem.getTotal_amount()) {
                Toast.makeText(getActivity(), "输入的金额不得高于融资金额" + NumberUtils.formatNumber(mP2PItem.getTotal_amount(), 10000) + "万元", Toast.LENGTH_SHORT).show();
            } else {

                // An unchanged accepted amount returns early, so neither the callback nor the
                // animation runs twice for it.
                if (lastText.equals(lastValue)) {
                    return;
                }

                lastValue = lastText;


                double inputMoeny = Long.parseLong(lastValue);
                mValueCallBackLinstener.resultValue(inputMoeny);

                // The item's total earnings arrive as text and are parsed here.
                double totalMoeny = Double.parseDouble(mP2PItem.getTotal_earning());  // 获取产品预期总收益

                // Earnings scale linearly with the share of the total amount. With a total of
                // 1,000,000, total earnings of 80000 and an input of 10000, this gives 0.01 ×
                // 80000 = 800.00; with the default rates the other three come out as 640.00,
                // 320.00 and 160.00.
                double interestWlb = (inputMoeny/ mP2PItem.getTotal_amount())*totalMoeny;
                double interestOher = (((double)rate_p2p/100) *interestWlb);
                double interestFund = (((double)rate_fund/100) *interestWlb);
                double interestBank = (((double)rate_bank/100) *interestWlb);


                tv_incomeWangli.setText(mDecimalFormat.format(interestWlb));
                tv_incomeOther.setText(mDecimalFormat.format(interestOher));
                tv_incomeFund.setText(mDecimalFormat.format(interestFund));
                tv_incomeBank.setText(mDecimalFormat.format(interestBank));
                // progressAnima is set when the fourth animator is built, so the bars animate only
                // on the first accepted calculation; later calculations change only the numbers.
                if (!progressAnima) {
                    // All four animators run on the main thread, each stepping its bar toward its
                    // own rate.
                    mMyHandler.post(new ProgressAnimator(pb_wangli, rate_wlb, false));
                    mMyHandler.post(new ProgressAnimator(pb_otherp2p, rate_p2p, false));
                    mMyHandler.post(new ProgressAnimator(pb_fund, rate_fund, false));
                    mMyHandler.post(new ProgressAnimator(pb_bank, rate_bank, true));
                }
            }

        } else {
            Toast.makeText(getActivity(), "请输入您的金额", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Becomes true once the last animator of a calculation has been created; nothing in this class
     * sets it back.
     */
    private boolean progressAnima;

    /**
     * Raises a bar by 5 every 30 ms until it reaches or passes its target. A bar starting at 0
     * with target 80 runs 16 times, the last run 450 ms after the first.
     */
    private class ProgressAnimator implements Runnable {
        private ProgressBar progressBar;
        private int maxProgress;
        private boolean animating;

        public ProgressAnimator(ProgressBar pb, int maxValue, boolean lastOne) {
            progressBar = pb;
            maxProgress = maxValue;
            animating = lastOne;
            // Only the animator built for the last bar sets the shared flag.
            if (animating) {
                progressAnima = lastOne;
            }
        }

        @Override
        public void run() {
            int progress = progressBar.getProgress() + 5;
            progressBar.setProgress(progress);
            if (progress < maxProgress) {
                // Reposts itself on the same handler, so removeCallbacksAndMessages in
                // onDestroyView stops it.
                mMyHandler.postDelayed(this, 30);
            }
        }
    };

    //获取收益率数据
    private void getEarningsRatioData() {
        // Without a connection only a toast appears, and the default rates remain.
        if (ConnectionUtil.isConnected(getActivity())) {
            HttpRequest.get(getActivity(), Config.EARNINGS_RATE_URL, null, this, EARNINGS_RATIO_TASK);
        } else {
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void result(int taskId, String data) {

        // The message is sent from finally while the view exists. On any failure its code stays 0, the handler
        // ignores it and the default rates remain.
        Message msg = Message.obtain();
        try {
            // The message code is set only for the rate task, when ret_code is 0 and a "rate"
            // object is present; a missing object throws and is caught below.
            if (taskId == EARNINGS_RATIO_TASK) {


                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = new JSONObject(data);
                    LogUtils2.logDebug("result--------->" + data);
                    if (json.getInt("ret_code") == 0) {
                        JSONObject rateJson = json.getJSONObject("rate");

                        if (rateJson != null && rateJson.toString().length() > 0) {
                            // The rate object's keys become Bundle keys, which lets the handler
                            // read rate_wlb, rate_p2p, rate_fund and rate_bank as ints.
                            Bundle bundle = toBundle(rateJson);
                            msg.what = EARNINGS_RATIO_RESULT_SUCCESS;
                            msg.obj = bundle;
                        }

                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // mMyHandler is null after onDestroyView, so a reply that arrives later is dropped.
            if (mMyHandler != null) {
                mMyHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Timeouts and errors send no message, so the current rates stay in use.
     */
    @Override
    public void timeOut(int taskId, String result) {

    }

    @Override
    public void error(int taskId, String result) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending animators and rate messages so none of them touch the views after those
        // are gone.
        if (mMyHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
            mMyHandler = null;
        }
    }


    /**
     * An amount may not start with 0; the calculate button is usable while there is one.
     */
    private static class CalculatorTextWatcher implements TextWatcher {
        private final CalLucreFragment fragment;

        CalculatorTextWatcher(CalLucreFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text calls this watcher again with empty text, and that call disables
            // the button; pasting 05, for example, empties the field.
            if (s.toString().startsWith("0")) {
                s.clear();
            }
            fragment.tv_calculator.setEnabled(s.length() > 0);
        }
    }

    /**
     * Copies a flat JSON object into a Bundle under the same keys: whole numbers as int (long when
     * too large), other numbers as double, booleans as boolean, anything else as its string.
     */
    private static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSON nulls are skipped, so the Bundle lacks those keys and its getters return their
            // defaults; nested objects and arrays fall through to the last branch and are stored
            // as their JSON text.
            Object value = json.opt(key);
            // Integer is tested before Long and Number because every Integer is also a Number.
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
