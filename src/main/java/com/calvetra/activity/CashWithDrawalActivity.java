package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.fragment.CashWithDrawalCardFragment;
import com.calvetra.fragment.CashWithDrawalFragment;
import com.calvetra.fragment.RefrashPageFragment;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.helper.FragmentSwitcher;
import com.calvetra.http.HttpRequest;
import com.wljr.wanglibao.R;

public class CashWithDrawalActivity extends BaseActivity {
    /**
     * Intent actions are compared with these field values, so callers must send exactly these
     * strings.
     */
    public String CashWithDrawalFragment = "CashWithDrawalFragment";
    public String CashWithDrawalCardFragment = "CashWithDrawalCardFragment";
    private final int NET_ERROR = 100;
    private final int NET_WORK_TIMEOUT = 200;
    /**
     * Codes are chained in steps of 100: 300, 400, 500, and REFRASH_CODE is 600.
     */
    private final int REQ_USER_BIND_CARD = NET_WORK_TIMEOUT + 100;
    private final int REQ_USER_BIND_CARD_TRUE = REQ_USER_BIND_CARD + 100;
    private final int REQ_USER_BIND_CARD_FALSE = REQ_USER_BIND_CARD_TRUE + 100;
    private final int REFRASH_CODE = REQ_USER_BIND_CARD_FALSE + 100;
    /**
     * Same value as in BindBankCardActivityForDrawalCash, which passes it back after a successful
     * bind.
     */
    private final int PAYSUCCESS = 1929;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashwithdrawal_layout);

        // No action behaves like the CashWithDrawalFragment action. An unknown action places no
        // fragment.
        if (getIntent().getAction() != null) {
            String action = getIntent().getAction();
            if (CashWithDrawalFragment.equals(action)) {
                requestInter();
            } else if (CashWithDrawalCardFragment.equals(action)) {
                // The class literal refers to the imported fragment type, not the String field of
                // the same name.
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
        // The wait fragment is shown before the request, so the frame is filled while the card
        // list loads.
        replaceFragment(WaitFragment.class);
        HttpRequest.request(getApplication(), "https://www.lender.example/api/pay/cnp/list_new/", null, RequestCallBack, REQ_USER_BIND_CARD);
    }

    final void SwitchFragment(HistoryBankEntity information) {
        try {
            CashWithDrawalFragment fragment = new CashWithDrawalFragment();
            Bundle args = new Bundle();
            // Stored under the key "information"; HistoryBankEntity must be Serializable for
            // putSerializable.
            args.putSerializable("information", information);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().a(R.id.framelayout, fragment).b();
        } catch (Exception e) {
        }
    }

    /****
     * 跳转之后刷新绑卡的数据
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the bound-card list whatever the request code was.
        if (resultCode == PAYSUCCESS){
            requestInter();
        }
    }

    public void HidekeyBorder(){
        // This toggles the keyboard rather than always hiding it. Nothing happens while imm is
        // null.
        if (imm != null){
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    final void replaceFragment(Class<? extends Fragment> _cla) {
        try {
            Fragment fragment = FragmentSwitcher.show(getSupportFragmentManager(), R.id.framelayout, _cla, null, false);
            // Only refresh pages get the handler, so they can post back to this activity.
            if (fragment instanceof RefrashPageFragment) {
                RefrashPageFragment _fragment = (RefrashPageFragment) fragment;
                _fragment.setHandler(handler);
            }
        } catch (Exception e) {
        }
    }

    Handler handler = new CashWithDrawalHandler(this);

    private HttpRequest.RequestCallback RequestCallBack = new CashWithDrawalRequestCallback(this);

    @Override
    protected void pageDataInit() {

    }

}
