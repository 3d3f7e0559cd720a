/*
 * Withdrawal screen that decides, from the user's bound cards, which fragment fills the frame.
 * requestInter shows a waiting fragment and asks for the card list. The callback turns the answer
 * into a handler message: bound cards open the withdrawal form, no cards open the bind-card page,
 * and failures open a refresh page whose handler can trigger the request again. A PAYSUCCESS
 * result from a started screen repeats the request, so the newly bound card shows up.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.fragment.CashWithDrawalCardFragment;
import com.calvetra.fragment.CashWithDrawalFragment;
import com.calvetra.fragment.RefrashPageFragment;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.helper.FragmentSwitcher;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;

public class CashWithDrawalActivity extends BaseActivity {
    /**
     * The action strings match the fragment class names; in the CashWithDrawalCardFragment.class
     * expressions below, the name still refers to the imported class.
     */
    public String CashWithDrawalFragment = "CashWithDrawalFragment";
    public String CashWithDrawalCardFragment = "CashWithDrawalCardFragment";
    /**
     * Message codes form a chain of steps of 100: NET_ERROR 100, NET_WORK_TIMEOUT 200,
     * REQ_USER_BIND_CARD 300, TRUE 400, FALSE 500, REFRASH_CODE 600.
     */
    private final int NET_ERROR = 100;
    private final int NET_WORK_TIMEOUT = 200;
    private final int REQ_USER_BIND_CARD = NET_WORK_TIMEOUT + 100;
    private final int REQ_USER_BIND_CARD_TRUE = REQ_USER_BIND_CARD + 100;
    private final int REQ_USER_BIND_CARD_FALSE = REQ_USER_BIND_CARD_TRUE + 100;
    private final int REFRASH_CODE = REQ_USER_BIND_CARD_FALSE + 100;
    private final int PAYSUCCESS = 1929;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashwithdrawal_layout);

        // A null action goes the same way as the form action; an action that matches neither
        // string shows no fragment.
        if (getIntent().getAction() != null) {
            String action = getIntent().getAction();
            if (CashWithDrawalFragment.equals(action)) {
                requestInter();
            } else if (CashWithDrawalCardFragment.equals(action)) {
                // Shows the bind-card page directly, without asking for the card list.
                replaceFragment(CashWithDrawalCardFragment.class);
            }
        } else {
            requestInter();
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.headView)).setText("提现");
        findViewById(R.id.back_button).setOnClickListener(new BackClickListener(CashWithDrawalActivity.this));
    }

    final void requestInter() {
        replaceFragment(WaitFragment.class);
        // The application context is passed, and the answer goes to RequestCallBack under request
        // code 300.
        HttpRequest.request(getApplication(), "https://www.lender.example/api/pay/cnp/list_new/", null, RequestCallBack, REQ_USER_BIND_CARD);
    }

    final void SwitchFragment(HistoryBankEntity information) {
        try {
            CashWithDrawalFragment fragment = new CashWithDrawalFragment();
            Bundle args = new Bundle();
            args.putSerializable("information", information);
            fragment.setArguments(args);
            // The form is added on top of what the frame holds, not shown through
            // FragmentSwitcher; commitAllowingStateLoss lets it commit even after state was saved.
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /****
     * 跳转之后刷新绑卡的数据
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1929 is the code that BindBankCardActivityForDrawalCash passes up with setResult; on it
        // the cards are fetched again.
        if (resultCode == PAYSUCCESS){
            requestInter();
        }
    }

    public void HidekeyBorder(){
        // Toggles the keyboard through the inherited imm, and does nothing when imm is null.
        if (imm != null){
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    final void replaceFragment(Class<? extends Fragment> _cla) {
        try {
            Fragment fragment = FragmentSwitcher.show(getSupportFragmentManager(), R.id.framelayout, _cla, null, false);
            // Only the refresh page receives the handler, so that its tap can send REFRASH_CODE
            // back here.
            if (fragment instanceof RefrashPageFragment) {
                RefrashPageFragment _fragment = (RefrashPageFragment) fragment;
                _fragment.setHandler(handler);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Built during construction, before onCreate, so it already exists when requestInter hands it
     * to fragments.
     */
    Handler handler = new CashWithDrawalHandler(this);

    /**
     * Every outcome of the card list request goes through this callback to the handler.
     */
    private HttpRequest.RequestCallback RequestCallBack = new CashWithDrawalRequestCallback(this);

    @Override
    protected void pageDataInit() {

    }

    private static class BackClickListener implements View.OnClickListener {
        private final CashWithDrawalActivity activity;

        BackClickListener(CashWithDrawalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * With bound cards the withdrawal form shows, without them the bind-card page; a failed
     * request shows the refresh page, whose tap (REFRASH_CODE) asks again.
     */
    private static class CashWithDrawalHandler extends Handler {
        private final WeakReference<CashWithDrawalActivity> activityRef;

        CashWithDrawalHandler(CashWithDrawalActivity activity) {
            activityRef = new WeakReference<CashWithDrawalActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CashWithDrawalActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            if (msg.what == activity.REQ_USER_BIND_CARD_TRUE) {
                activity.SwitchFragment((HistoryBankEntity) msg.obj);
            } else if (msg.what == activity.REQ_USER_BIND_CARD_FALSE) {
                activity.replaceFragment(CashWithDrawalCardFragment.class);
            } else if (msg.what == activity.NET_ERROR || msg.what == activity.NET_WORK_TIMEOUT) {
                activity.replaceFragment(RefrashPageFragment.class);
            } else if (msg.what == activity.REFRASH_CODE) {
                activity.requestInter();
            }
        }
    }

    private static class CashWithDrawalRequestCallback implements HttpRequest.RequestCallback {
        private final CashWithDrawalActivity activity;

        CashWithDrawalRequestCallback(CashWithDrawalActivity activity) {
            this.activity = activity;
        }

        @Override
        public void result(int what, String result) {
            Message msg = Message.obtain();
            // Starts as NET_ERROR, so a null or unparseable body leads to the refresh page.
            msg.what = activity.NET_ERROR;
            try {
                HistoryBankEntity entity = GsonUtils.fromJson(result, HistoryBankEntity.class);
                // For example, a body with two cards gives 400 and opens the form, while a parsed
                // body with an empty or missing cards list gives 500 and opens the bind-card page.
                if (entity != null && entity.cards != null && entity.cards.size() > 0) {
                    msg.what = activity.REQ_USER_BIND_CARD_TRUE;
                    msg.obj = entity;
                } else if (entity != null) {
                    msg.what = activity.REQ_USER_BIND_CARD_FALSE;
                }
            } catch (Exception e) {
            } finally {
                activity.handler.sendMessage(msg);
            }
        }

        @Override
        public void timeOut(int what, String result) {
            // A timeout is sent as 200, which the handler handles like an error.
            activity.handler.sendEmptyMessage(activity.NET_WORK_TIMEOUT);
        }

        @Override
        public void error(int what, String result) {
            activity.handler.sendEmptyMessage(activity.NET_ERROR);
        }
    }
}
