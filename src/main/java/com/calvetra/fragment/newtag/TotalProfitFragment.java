/*
 * Shows a breakdown of a user's total earnings as three labelled parts and a chart, read from a
 * JSON string passed in the fragment arguments. onCreate parses the arguments into marginBean
 * before any view exists, onCreateView inflates and binds the layout, and onViewCreated fills the
 * texts and the chart from that bean, so this order must hold. Each onResume asks the server
 * whether to show the tvAddmark marker. onViewClicked opens one of two explanation dialogs or a
 * web page, and onPause closes the info dialog if it is still open.
 */
package com.calvetra.fragment.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.magnificentchart.ChartItem;
import com.calvetra.customview.magnificentchart.MagnificentChart;
import com.calvetra.entity.MarginBean;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = 14)
public class TotalProfitFragment extends BaseFragmentNew {


    @Bind(R.id.mInvest_profit_percent_tv)
    TextView mInvestProfitPercentTv;
    @Bind(R.id.mInvest_profit_content_tv)
    TextView mInvestProfitContentTv;
    @Bind(R.id.mActivity_profit_percent_tv)
    TextView mActivityProfitPercentTv;
    @Bind(R.id.mActivity_profit_content_tv)
    TextView mActivityProfitContentTv;
    @Bind(R.id.mCommission_profit_percent_tv)
    TextView mCommissionProfitPercentTv;
    @Bind(R.id.mCommission_profit_content_tv)
    TextView mCommissionProfitContentTv;
    @Bind(R.id.magnificentChart)
    MagnificentChart magnificentChart;
    @Bind(R.id.mTotal_profit_tv)
    TextView mTotalProfitTv;
    @Bind(R.id.mProfit_iv)
    ImageView mProfitIv;


    @Bind(R.id.tv_last_month_top)
    TextView tvLastMonthTop;
    @Bind(R.id.tv_year_rate)
    TextView tvYearRate;
    @Bind(R.id.tv_month_rate)
    TextView tvMonthRate;
    @Bind(R.id.tv_last_month)
    TextView tvLastMonth;
    @Bind(R.id.tv_addmark)
    TextView tvAddmark;

    /**
     * Parsed once in onCreate from the "margin" object of the arguments, and every value shown in
     * initView comes from it; it stays null if parsing throws.
     */
    private MarginBean marginBean;

    /**
     * Holds only the dialog opened from iv_info, so that onPause can close it.
     */
    private Dialog profitInfoDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so marginBean is ready by the time initView reads it from
        // onViewCreated.
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_profit_layout, container, false);
        // Fills the @Bind fields from this layout; onDestroyView undoes this binding.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The rate getters return strings, as the parseDouble calls below show, and each is joined
        // as it stands; a rate of "12.5" becomes the label followed by 12.5%.
        mInvestProfitPercentTv.setText("出借收益" + marginBean.getInvset_profit_rate() + "%");

        mActivityProfitPercentTv.setText("活动收益" + marginBean.getMarketing_profit_rate() + "%");

        mCommissionProfitPercentTv.setText("佣金收益" + marginBean.getRecommend_profit_rate() + "%");

        mInvestProfitContentTv.setText(marginBean.getInvset_profit_amount() + "元");

        mActivityProfitContentTv.setText(marginBean.getMarketing_profit_amount() + "元");

        mCommissionProfitContentTv.setText(marginBean.getRecommend_profit_amount() + "元");
        tvLastMonthTop.setText("击败" + marginBean.getLast_month_top() + "%用户");
        tvYearRate.setText(marginBean.getYear_rate() + "%");
        tvMonthRate.setText(marginBean.getMonth_rate() + "%");
        tvLastMonth.setText(marginBean.getLast_month() + "月综合年化收益率");


        // With no total amount the first segment fills the whole chart in grey
        ChartItem firstItem;
        // A total of "0" or "0.00" parses to 0.0 and takes this branch. The total must be a
        // numeric string, because parseDouble throws on anything else.
        if (Double.parseDouble(marginBean.getTotal_amount()) == 0.0) {
            firstItem = new ChartItem("first", 100.0, Color.parseColor("#e5e5e5"));
        } else {
            // Otherwise each segment is sized by its percentage. For example, rates of 80, 15 and
            // 5 give three segments that are measured against the maximum of 100 set below.
            firstItem = new ChartItem("first", Double.parseDouble(marginBean.getInvset_profit_rate()), Color.parseColor("#10A6E2"));
        }
        // The second and third segments use their own rates in both branches; only the first
        // segment changes with the total.
        ChartItem secondItem = new ChartItem("second", Double.parseDouble(marginBean.getMarketing_profit_rate()), Color.parseColor("#FF4759"));
        ChartItem thirdItem = new ChartItem("third", Double.parseDouble(marginBean.getRecommend_profit_rate()), Color.parseColor("#FFC15B"));
        List<ChartItem> list = new ArrayList<>();
        list.add(firstItem);
        list.add(secondItem);
        list.add(thirdItem);
        // The order of the list fixes the order of the segments, which matches the order of the
        // three percentage labels set above.
        magnificentChart.setChartItemsList(list);
        magnificentChart.setShadowShowingState(false);

        magnificentChart.setAnimationState(true);
        magnificentChart.setMaxValue(100);
        mTotalProfitTv.setText(marginBean.getTotal_profit_amount());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the web page or from another screen refreshes
        // the marker.
        ApiClient.getInstance().getIncomeStatementStatus(getActivity(), new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject object, JSONArray msgArray, int id) {
                // optBoolean gives false when "data" is missing or is not a boolean, and that
                // leaves the marker visible.
                boolean isvisi = object.optBoolean("data");
                // The response can arrive after onDestroyView has unbound the fields, so the view
                // may already be gone.
                if (tvAddmark == null) {
                    return;
                }
                tvAddmark.setVisibility(isvisi ? View.GONE : View.VISIBLE);
            }

            @Override
            public void requestError(int code, MessageEntity messageEntity, int id) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Expects the arguments to carry an "argument" string holding JSON that contains a
        // "margin" object.
        String content = getArguments().getString("argument");
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The margin object is turned back into text so that GsonUtils can map it onto
            // MarginBean.
            marginBean = GsonUtils.fromJson(jsonObject.optJSONObject("margin").toString(), MarginBean.class);

        } catch (JSONException e) {
            // A parse error is only logged, which leaves marginBean unset.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.mProfit_iv, R.id.iv_info,R.id.tv_generate})
    public void onViewClicked(View view) {
        // All three bound clicks arrive here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.mProfit_iv:
                String content = "总收益说明：\n\n" +
                        "1、总收益＝出借收益＋活动收益＋佣金收益，为到账收益，待收收益不计算在内\n\n" +
                        "2、活动收益包含平台加息、红包使用、体验金收益等\n\n" +
                        "3、佣金收益为全民淘金邀请好友出借所得佣金收益\n\n" +
                        "4、旧版本中的累计收益不包含部分活动收益及佣金收益";
                // This dialog is not kept in a field, so onPause leaves it open.
                DialogUtils.createSimpleMessageDialog(getActivity(), content, false, false);
                break;
            case R.id.iv_info:
                String content1 = "当月综合年化收益率=(当月出借收益+当月出借奖励收益) ÷ 当月出借本金 × 12 ÷ 加权期限\n\n" +
                        "出借综合年化收益率=(出借收益+出借奖励收益)÷出借本金×12÷加权期限\n\n" +
                        "加权期限=(出借标的金额×标的期限)÷出借标的总金额\n\n" +
                        "注:加权期限中需将每个出借标的金额和标的对应期限相乘";
                // Stored so that onPause can close it; a second tap replaces the reference with a
                // new dialog.
                profitInfoDialog = DialogUtils.createProfitInfoDialog(getActivity(), content1);
                break;
            case R.id.tv_generate:
                Intent intent = new Intent(getActivity(), DiscoveryWebActivity.class);
                // The web screen receives the address from Config under "url", along with a false
                // isShowShare flag.
                intent.putExtra("url", Config.TOTAL_INCOME);
                intent.putExtra("isShowShare", false);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the info dialog when the user leaves the screen. The field is cleared afterwards,
        // so a later pause does nothing.
        if (profitInfoDialog != null && profitInfoDialog.isShowing()) {
            profitInfoDialog.dismiss();
            profitInfoDialog = null;
        }
    }
}
