/*
 * Shows the invite screen and, on tap, decides whether to open the share panel or show a confirm
 * dialog, based on three values read from the launching Intent. initView wires the back button,
 * the invite view and the dialog's confirm button to the same onClick. showShareDialog builds the
 * product query suffix only when a p2pId was passed. Confirming the dialog sends a local switch
 * broadcast and returns to MainActivity.
 */
package com.calvetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvetra.customview.EmptyInviteView;
import com.calvetra.utils.DialogUtils;
import com.wljr.wanglibao.R;

/**
 * 作用：邀请好友点击后跳转页面
 */
public class EmptyFriendActivity extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private boolean networkState, isGetValued;
    private EmptyInviteView emptyInviteView;
    private Button btnBack;//返回键
    private String promoToken;
    private int p2pId;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // A missing extra yields 0, which showShareDialog treats as "no product", so no product
        // query suffix is built.
        p2pId = intent.getIntExtra("p2pId", 0);
        isGetValued = intent.getBooleanExtra("isGetValued", false);
        networkState = intent.getBooleanExtra("networkState", false);
        setContentView(R.layout.activity_emptyfriend_layout);
    }

    @Override
    protected void initView() {
        emptyInviteView = (EmptyInviteView) findViewById(R.id.emptyInviteView);
        emptyInviteView.setOnClickListener(this);
        TextView headView = (TextView) findViewById(R.id.headView);
        headView.setText("有奖邀请");
        btnBack = (Button) findViewById(R.id.back_button);
        btnBack.setOnClickListener(this);

        View viewF = View.inflate(this, R.layout.dialog_invest_layout, null);
        viewF.findViewById(R.id.tvConfirm).setOnClickListener(this);
        // The dialog is built once here and only shown later from showShareDialog, so initView
        // must have run before an invite tap.
        dialog = DialogUtils.createViewDialog(this, viewF);
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.llInvite:
                showShareDialog();
                break;
            case R.id.tvConfirm:
                // The local broadcast goes out before MainActivity starts and this screen
                // finishes.
                localBroadcastManager.sendBroadcast(new Intent("com.wanglibao.switchfragment"));
                Intent myintent = new Intent(this, MainActivity.class);
                startActivity(myintent);
                finish();
                break;
        }
    }

    private void showShareDialog() {
        int product_type = 0;
        String url = "";
        // For p2pId 42 and a stored promo_token of abc, the suffix becomes
        // "&product_id=42&promo_token=abc" and product_type becomes 1.
        if (p2pId != 0) {
            product_type = 1;
            promoToken = shPref.getString("promo_token", "");
            url = "&product_id=" + p2pId + "&promo_token=" + promoToken;
        }
        // isGetValued wins over network state. Otherwise, online with a product shares the suffix,
        // online without one shows the dialog, and offline shares with an empty suffix.
        if (isGetValued) {
            showShareDialog(R.id.rootView, 0, url);
        } else {
            if (networkState && product_type != 0) {
                showShareDialog(R.id.rootView, 0, url);
            } else if (networkState && product_type == 0) {
                dialog.show();
            } else if (!networkState) {
                showShareDialog(R.id.rootView, 0, "");
            }

        }
    }

}
