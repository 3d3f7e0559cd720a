/*
 * Shows the supported banks with their limits. getSupportBankList reads the list from the local
 * database once AppPrefs.isLoad() is true. Otherwise, when connected, it shows a wait fragment and
 * posts a request with no parameters. result parses the reply into a message for handler, which
 * either fills the list through setListViewData or reports a network state and hides the wait
 * fragment.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.SupportBankListAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.db2.DbManager;
import com.calvetra.entity.BankEntity;
import com.calvetra.entity.BankListEntity;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SupportBankListActivity extends BaseActivity implements HttpRequest.RequestCallback {

    /**
     * REQ_BANK_LIST is both the request id and the success message code. The two error codes are
     * also handed to NetUtil.addNetState.
     */
    private final int REQ_BANK_LIST = 1000;
    private final int NETWORK_ERROR = 2000;
    private final int NETWORK_TIMEOUT = 3000;

    private Button btnBack;//返回按钮
    private TextView tvHead;
    private ListView listView;//银行列表
    private SupportBankListAdapter adapter;

    private WaitFragment waitFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_banklist);
        getSupportBankList();
    }

    private void getSupportBankList() {
        if (AppPrefs.isLoad()) {
            DbManager bankDbHelper = DbManager.getInstance(WanglibaoApplication.getInstance());
            List<BankEntity> list = bankDbHelper.getBankList();
            // A null list from the database shows nothing, while an empty one is still passed on.
            if (null != list)
                setListViewData(list);
        } else {

            // Offline with no cached data, no request is sent and nothing is shown.
            if (ConnectionUtil.isConnected(SupportBankListActivity.this)) {
                // The wait fragment is placed in relativeLayout and hidden again by
                // setListViewData or by the handler's error cases.
                waitFragment = AppUtils.showWaitFragment(getSupportFragmentManager(), waitFragment, R.id.relativeLayout);
                HttpRequest.post(SupportBankListActivity.this, "https://www.lending.example/api/bank/list_new/", new HashMap<String, String>(), SupportBankListActivity.this, REQ_BANK_LIST);

            }

        }

    }

    @Override
    protected void initView() {
        tvHead = (TextView) findViewById(R.id.headView);
        btnBack = (Button) findViewById(R.id.back_button);


        listView = (ListView) findViewById(R.id.listView);

        tvHead.setText("支持银行及限额");
        btnBack.setOnClickListener(new BackClickListener(this));


    }

    @Override
    protected void pageDataInit() {
    }

    //设置列表的数据内容
    final void setListViewData(List<BankEntity> bankList) {
        // The adapter is created only on first use. Setting it on listView again on each call
        // makes the list show the data, which relies on listView from initView.
        if (adapter == null) adapter = new SupportBankListAdapter();

        adapter.addData(bankList);

        //为ListView设置适配器，将自定义的列表适配器添加到ListView视图中
        listView.setAdapter(adapter);
        //通知适配器锁定的条目或者项有改变，以便更新
        adapter.notifyDataSetChanged();


        AppUtils.hideFragment(getSupportFragmentManager(), waitFragment);

    }

    /**
     * Created with the activity on the main thread, so each case runs there and can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case REQ_BANK_LIST:
                    List<BankEntity> bankList = (List<BankEntity>) message.obj;
                    // A null or empty list reports NETWORK_ERROR, the same as a failed request.
                    if (null != bankList && 0 != bankList.size()) {

                        setListViewData(bankList);

                    } else {
                        NetUtil.addNetState(SupportBankListActivity.this, NETWORK_ERROR);
                    }
                    break;
                case NETWORK_ERROR://数据错误
                case NETWORK_TIMEOUT://网络超时
                    AppUtils.hideFragment(getSupportFragmentManager(), waitFragment);
                    NetUtil.addNetState(SupportBankListActivity.this, message.what);
                    break;
                default:
                    break;
            }
        }
    };

    //请求回调
    @Override
    public void result(int id, String result) {

        // Built before parsing so that the finally block can send it whatever happens.
        Message message = Message.obtain();
        if (id == REQ_BANK_LIST && result != null) {
            try {

                JSONObject obj = new JSONObject(result);
                // A missing or nonzero ret_code counts as an error. The return still runs finally,
                // so the error message is sent.
                if (!obj.has("ret_code") || obj.getInt("ret_code") != 0) {
                    message.what = NETWORK_ERROR;
                    return;
                }
                // Gson returning null also counts as an error.
                BankListEntity bankListEntity = GsonUtils.fromJson(result, BankListEntity.class);
                if (null != bankListEntity) {
                    message.what = REQ_BANK_LIST;
                    message.obj = bankListEntity.banks;
                } else {
                    message.what = NETWORK_ERROR;
                }


            } catch (Exception e) {
                message.what = NETWORK_ERROR;
            } finally {
                handler.sendMessage(message);
            }
        } else {
            // A null reply for the bank list becomes NETWORK_ERROR; other ids send a message with
            // what 0, which the handler ignores.
            if (id == REQ_BANK_LIST) message.what = NETWORK_ERROR;
            handler.sendMessage(message);
        }
    }

    @Override
    public void timeOut(int id, String result) {
        // The id is not checked, so any timeout shows the timeout state.
        handler.sendEmptyMessage(NETWORK_TIMEOUT);
    }

    @Override
    public void error(int id, String result) {
        handler.sendEmptyMessage(NETWORK_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any wait fragment left from the request when the screen closes.
        AppUtils.dismissWaitFragment(waitFragment);
    }


    /**
     * Static class with an explicit activity reference; pressing back only finishes the screen.
     */
    private static class BackClickListener implements View.OnClickListener {
        private final SupportBankListActivity activity;

        BackClickListener(SupportBankListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
