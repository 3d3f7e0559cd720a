/*
 * Shows the user's bound bank cards and lets them either bind a card or, when several are bound,
 * pick one to keep. onCreate sets the title from the caller's "type" extra, then reqUserBindCard
 * fetches the cards, stores them in data and hands them to initData, which picks one of three
 * layouts by list size. Clicking ll_next sends the chosen cardno to retainSingleBankCard, whose
 * success calls reqUserBindCard again to re-fetch and re-render. The type extra is passed on to
 * BindCardActivity, defaulting to "BankCardListActivity" when empty.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.FrequentlyQuestionsActivity;
import com.calvetra.adapter.BankCardAdapter;
import com.calvetra.adapter.newtag.SelectHistoryBankAdapter;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.CertDialog;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡列表界面
 */

public class BankCardListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_bankcardlist;
    private ListView lvBankList, lv_bank;
    private LinearLayout nobandcard, ll_root, ll_root_two;
    private TextView tv_tip_two, tv_tip;
    private BankCardAdapter adapter;
    private SelectHistoryBankAdapter selectHistoryBankAdapter;
    /**
     * Backing list for the single-card adapter; it is cleared and refilled on each single-card
     * response so the same adapter instance can be reused.
     */
    private ArrayList<BindedBankEntity.DataBean> al = new ArrayList<>();
    /**
     * Caller-supplied extra; besides choosing the title it is forwarded to BindCardActivity.
     */
    private String type;
    /**
     * Last list parsed by reqUserBindCard; ll_next reads its first element when no card was
     * picked.
     */
    private List<BindedBankEntity.DataBean> data;
    /**
     * Card number tapped in the multi-card picker; stays empty until onItemSelected fires.
     */
    private String cardno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list_layout_new);
        type = getIntent().getStringExtra("type");
        // Only these two exact values change the title; null or any other value gets the generic
        // 银行卡 title.
        if ("RechargeActivity".equals(type)) {
            setTitle("充值");
        } else if ("CashWithDrawalActivity".equals(type)) {
            setTitle("提现");
        } else {
            setTitle("银行卡");
        }
        // Relies on initView having already assigned nobandcard, since that is the only place it
        // is set; the block stays hidden until the response decides.
        nobandcard.setVisibility(View.GONE);
        reqUserBindCard();

    }


    /**
     * Assigns every view field and the fixed tip texts; the fields used by onCreate and the
     * network callbacks are null until this runs.
     */
    @Override
    protected void initView() {
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        showRightButton(R.drawable.ic_navbar_question, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(BankCardListActivity.this, FrequentlyQuestionsActivity.class));
            }
        });

        lvBankList = (ListView) findViewById(R.id.bankcardlist);
        lv_bank = (ListView) findViewById(R.id.lv_bank);
        nobandcard = (LinearLayout) findViewById(R.id.nobandcard);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root_two = (LinearLayout) findViewById(R.id.ll_root_two);
        rl_bankcardlist = (RelativeLayout) findViewById(R.id.rl_bankcardlist);
        TextView tv_click = (TextView) findViewById(R.id.tv_click);
        tv_tip_two = (TextView) findViewById(R.id.tv_tip_two);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_click.setText("温馨提示：\n为确保账户安全，当前每个账户仅可绑定一张本人名下银行卡，用于充值与提现。");
        tv_tip_two.setText("说明:\n1、选定后的银行卡将作为你在示例金融的唯一卡，用于充值和提现，其他卡将不再展示\n2、限时红包福利先到先得，将在完成5个工作日内送达帐户－福利券");
    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Called when the identity dialog closes; a positive result opens BindCardActivity with type
     * "BankCardListActivity" and closes this screen, a negative one leaves it open.
     */
    private CertDialog.CertCallback listener = new CertDialog.CertCallback() {
        @Override
        public void onResult(boolean ok) {
            if (ok) {
                Intent intent = new Intent(BankCardListActivity.this, BindCardActivity.class);
                intent.putExtra("type", "BankCardListActivity");
                startActivity(intent);
                finish();

            }
        }
    };

    /**
     * Requests the bound cards under flag 101; success replaces data and re-renders through
     * initData. Called on create and again after a card is retained.
     */
    private void reqUserBindCard() {
        ApiClient.getInstance().getBindCardInfo(this, 101, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast(R.string.network_error);
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray result, int responseFlag) {

                // The whole response object is parsed, so the card list comes from its data field
                // rather than the result array.
                BindedBankEntity bindedBankEntity = GsonUtils.fromJson(response.toString(), BindedBankEntity.class);
                data = bindedBankEntity.getData();
                initData(data);
            }

            @Override
            public void requestError(int errorCode, MessageEntity entity, int responseFlag) {
                // Only error 1303 switches to the no-card block; any other error code changes
                // nothing on screen.
                if (errorCode == 1303) {
                    nobandcard.setVisibility(View.VISIBLE);
                    rl_bankcardlist.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Chooses the layout by card count: exactly one shows ll_root with the card list and stores
     * is_bindcard as 1; more than one shows the ll_root_two picker; null or empty hides both list
     * areas. For example, a two-card response hides ll_root and shows the picker.
     */
    private void initData(final List<BindedBankEntity.DataBean> list) {
        if (list != null && list.size() == 1) {
            AppPrefs.putUserValue("is_bindcard", 1);
            // Clearing before adding keeps the adapter at one card when the request is repeated.
            al.clear();
            al.addAll(list);
            if (adapter == null) {
                adapter = new BankCardAdapter(this, al);
            }

            lvBankList.setAdapter(adapter);
            ll_root.setVisibility(View.VISIBLE);
            ll_root_two.setVisibility(View.GONE);
            rl_bankcardlist.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
        } else if (list != null && list.size() > 1) {
            ll_root.setVisibility(View.GONE);
            ll_root_two.setVisibility(View.VISIBLE);
            // The picker adapter and its listener are created once, so they keep the list from the
            // first multi-card response; later calls only reattach that instance.
            if (selectHistoryBankAdapter == null) {
                selectHistoryBankAdapter = new SelectHistoryBankAdapter(this, list, new SelectHistoryBankAdapter.OnBankSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Saves the tapped card's number for ll_next; position indexes the list
                        // this listener captured.
                        cardno = list.get(position).getCardno();
                    }
                });
            }
            lv_bank.setAdapter(selectHistoryBankAdapter);
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            // For a null or empty list nobandcard is not shown here; only the 1303 error path
            // reveals it.
            ll_root_two.setVisibility(View.GONE);
            rl_bankcardlist.setVisibility(View.GONE);
        }


    }


    /**
     * 接口请求
     */
    private void requestInter() {
        // When is_identify is cached as 1 the server check is skipped; with 0 it asks the server
        // under flag 308 first.
        if (AppPrefs.getUserValue("is_identify", 0) == 0) {  //未实名认证
            ApiClient.getInstance().checkIdentify(this, 308, new RequestCallbacks.ResponseListener() {
                @Override
                public void netWorkError() {
                    ToastUtil.showToast("网络未连接");
                }

                @Override
                public void requestSuccess(JSONObject response, JSONArray result, int responseFlag) {
                    try {
                        // 0 opens the identity dialog whose result goes to listener; 1 caches the
                        // flag so later calls skip this request, then opens BindCardActivity; any
                        // other value does nothing.
                        int isIdentify = response.getInt("is_identify"); //0 未实名认证 1已认证
                        if (isIdentify == 0) {
                            CertDialog.showCertDialog(BankCardListActivity.this, "添加银行卡前请先进行实名认证", nobandcard, listener, true);
                        } else if (isIdentify == 1) {
                            AppPrefs.putUserValue("is_identify", 1);
                            //进入添加银行卡界面
                            Intent intent = new Intent(BankCardListActivity.this, BindCardActivity.class);
                            // isCerti is false when the preference was never stored.
                            intent.putExtra("isCerti", AppPrefs.getUserValue("isCertificated", false));
                            if (TextUtils.isEmpty(type)) {
                                intent.putExtra("type", "BankCardListActivity");
                            } else {
                                intent.putExtra("type", type);
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        // A missing or non-integer is_identify lands here and is only logged,
                        // leaving the screen unchanged.
                        e.printStackTrace();
                    }


                }

                @Override
                public void requestError(int errorCode, MessageEntity errorMessage, int responseFlag) {
                    ToastUtil.showToast(errorMessage.getMessage());
                }
            });


        } else {
            //进入添加银行卡界面
            Intent intent = new Intent(BankCardListActivity.this, BindCardActivity.class);
            intent.putExtra("isCerti", AppPrefs.getUserValue("isCertificated", false));
            if (TextUtils.isEmpty(type)) {
                intent.putExtra("type", "BankCardListActivity");
            } else {
                intent.putExtra("type", type);
            }
            startActivity(intent);
        }
    }

    /**
     * Reached through the ViewBinder's debouncing listeners for these four ids; it is also the
     * View.OnClickListener this class implements.
     */
    @OnClick({R.id.bindBankCard, R.id.tv_support_bank, R.id.tv_tip, R.id.ll_next})
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.bindBankCard:
                //绑定银行卡
                intent = new Intent(this, BindCardActivity.class);
                // This branch opens BindCardActivity directly, without the identity check or the
                // isCerti extra.
                if (TextUtils.isEmpty(type)) {
                    intent.putExtra("type", "BankCardListActivity");
                } else {
                    intent.putExtra("type", type);
                }
                startActivity(intent);
                break;
            case R.id.tv_support_bank:
                //进入到支持的银行列表中去
                intent = new Intent(this, SupportBankCardActivity.class);
                startActivity(intent);
                break;

            // tv_tip leads to the same supported-bank list as tv_support_bank.
            case R.id.tv_tip:
                intent = new Intent(this, SupportBankCardActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_next:
                // No card picked in the list, so the first card of the last response is kept. For
                // example, with cards A and B and no tap, A is retained.
                if (TextUtils.isEmpty(cardno)) {
                    cardno = data.get(0).getCardno();
                }
                retainSingleBankCard();
                break;
        }
    }

    /*
     *保留银行卡
     */
    private void retainSingleBankCard() {
        // On success the list is reloaded rather than updated locally, so the screen shows
        // whatever the server now returns.
        ApiClient.getInstance().retainSingleBankCard(this, cardno, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray result, int responseFlag) {
                reqUserBindCard();
            }

            @Override
            public void requestError(int errorCode, MessageEntity errorMessage, int responseFlag) {
                ToastUtil.showToast(errorMessage.getMessage());
            }
        });
    }
}
