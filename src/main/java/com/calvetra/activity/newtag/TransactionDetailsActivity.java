/*
 * Shows the details of one failed transaction. onCreate binds the views, sets the title and passes
 * the intent's "record_id" extra to getData, which requests that record. A successful response
 * with a non-empty "data" value is parsed into TansactionDetailsEntity and handed to setData,
 * which writes the amount, type, fee, error message, time and order id into the text views.
 * Network and request errors are ignored, so in those cases the views are left unchanged.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.TansactionDetailsEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.json.GsonUtils;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 交易详情
 */
public class TransactionDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_info_error)
    TextView tvInfoError;
    @Bind(R.id.tv_trade_money)
    TextView tvTradeMoney;
    @Bind(R.id.tv_trade_type)
    TextView tvTradeType;
    @Bind(R.id.tv_trade_fee)
    TextView tvTradeFee;
    @Bind(R.id.tv_trade_error_message)
    TextView tvTradeErrorMessage;
    @Bind(R.id.tv_trade_date)
    TextView tvTradeDate;
    @Bind(R.id.tv_trade_order_id)
    TextView tvTradeOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_error_detail_activity);
        // Views must be bound before the request starts, since the response handler writes
        // straight into them through setData.
        ButterKnife.bind(this);
        setNormalTitle("交易详情");
        String record_id = getIntent().getStringExtra("record_id");
        getData(record_id);
    }

    private void getData(String record_id) {
        ApiClient.getInstance().getTradeRecordDetail(this, record_id, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestCode) {
                // An empty array under "data" means there is no detail, and the screen stays
                // blank. If "data" is missing, the JSONException is logged and the screen also
                // stays blank.
                try {
                    if (jsonObject.get("data").toString().equals("[]")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The whole response is parsed, not just "data", because TansactionDetailsEntity
                // wraps the record and exposes it through getData.
                String json_data = jsonObject.toString();
                TansactionDetailsEntity tansactionDetailsEntity = GsonUtils.fromJson(json_data, TansactionDetailsEntity.class);
                TansactionDetailsEntity.DataBean data = tansactionDetailsEntity.getData();
                setData(data);
            }

            @Override
            public void requestError(int requestCode, MessageEntity messageEntity, int responseCode) {

            }
        });
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {

    }

    public void setData(TansactionDetailsEntity.DataBean data) {
        // Values are shown as the server sent them, with no number or date formatting.
        String type_to_cn = data.getType_to_cn();
        String amount = data.getAmount();
        String fee = data.getFee();
        String error_message = data.getError_message();
        String create_time = data.getCreate_time();
        String order_id = data.getOrder_id();

        // The headline always reports failure, whatever the record's status: the type name
        // followed by 未成功 (not successful), drawn in the error color.
        tvInfoError.setText( type_to_cn + "未成功");
        tvInfoError.setTextColor(getResources().getColor(R.color.info_error_color));
        tvTradeMoney.setText(amount);
        tvTradeType.setText(type_to_cn);
        tvTradeFee.setText(fee);
        tvTradeErrorMessage.setText(error_message);
        tvTradeDate.setText(create_time);
        tvTradeOrderId.setText(order_id);
    }
}
