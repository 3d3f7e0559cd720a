/*
 * Shows the banks supported for card binding and their limits. initView sets the page title and
 * requests the list through ApiClient. On success the JSON reply is parsed with Gson into
 * BankInfoListEntity and its data is shown through SupportBankListAdapter. Network and request
 * errors are ignored, so the list simply stays empty.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.SupportBankListAdapter;
import com.calvetra.entity.newtag.BankInfoListEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持银行以及限额
 */
public class SupportBankCardActivity extends BaseActivity {

    @Bind(R.id.lv_bankCard)
    ListView lvBankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supportbankcard_activity);
    }

    @Override
    protected void initView() {
        // Sets the page title before the request starts, so it shows while the list is loading.
        setNormalTitle("支持银行及限额");
        initData();//初始化数据
    }

    private void initData() {
        // The anonymous listener handles only this request, so no request code is checked.
        ApiClient.getInstance().getSupportBankList(this, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject resultJson, JSONArray resultData, int requestTaskId) {
                // Parses the whole reply object; the bank entries are read from its data via
                // getData.
                BankInfoListEntity bankInfoListEntity = GsonUtils.fromJson(resultJson.toString(), BankInfoListEntity.class);

                SupportBankListAdapter adapter = new SupportBankListAdapter();
                adapter.addData(bankInfoListEntity.getData());
                // Sets a new adapter on each successful reply, replacing any list shown before.
                lvBankCard.setAdapter(adapter);
            }

            @Override
            public void requestError(int requestTaskId, MessageEntity messageEntity, int errorCode) {

            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

}
