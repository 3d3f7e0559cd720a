/*
 * Shows a read-only breakdown of a user's P2P assets, which arrive as a serialized UserHomeData
 * intent extra. onCreate reads the extra first and then inflates the layout. initView binds the
 * five amount fields, the header and the back button, and pageDataInit writes formatted amounts
 * into them. pageDataInit depends on two pieces of shared state: the views bound by initView and
 * the userData read from the intent. The back button finishes the activity.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.UserHomeData;
import com.wljr.wanglibao.R;

public class P2PAssetDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Stays null when the intent has no "userData" extra; pageDataInit then leaves every amount
     * field as laid out.
     */
    private UserHomeData userData = null;

    private TextView headView;
    private Button backButton;

    private TextView tvUnpayedPrinciple;
    private TextView tvMargin;
    private TextView tvFreeze;
    private TextView tvWithdrawing;
    private TextView p2pTotalIncome;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getintentParams();
        setContentView(R.layout.layout_p2passet);
    }

    private void getintentParams(){
        // A missing key yields null. When the extra is present, the cast assumes it is a
        // UserHomeData.
        userData = (UserHomeData) getIntent().getSerializableExtra("userData");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {

        tvUnpayedPrinciple = (TextView) findViewById(R.id.p2p_unpaied_principle);
        p2pTotalIncome = (TextView) findViewById(R.id.tvP2pTotalIncome);
        tvMargin = (TextView) findViewById(R.id.p2p_margin);
        tvFreeze = (TextView) findViewById(R.id.p2p_freeze);
        tvWithdrawing = (TextView) findViewById(R.id.p2p_withdrawing);
        headView = (TextView) findViewById(R.id.headView);
        backButton = (Button) findViewById(R.id.back_button);

        headView.setVisibility(View.VISIBLE);
        headView.setText("P2P总资产");
        backButton.setOnClickListener(this);
    }

    @Override
    protected void pageDataInit() {
        if(userData!=null){
            tvUnpayedPrinciple.setText(formatAmount(userData.getP2p_unpayed_principle()));
            tvMargin.setText(formatAmount(userData.getP2p_margin()));
            tvFreeze.setText(formatAmount(userData.getP2p_freeze()));
            tvWithdrawing.setText(formatAmount(userData.getP2p_withdrawing()));

            // p2pTotalIncome, despite its name, is filled with the total asset value rather than
            // an income figure.
            String totalAsset = formatAmount(userData.getP2p_total_asset());

            p2pTotalIncome.setText(totalAsset);


        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The GrowingIO agent records the click before the id switch handles it; ids other than
        // the back button fall through with no action.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.back_button:
                this.finish();
                break;
        }
    }
}
