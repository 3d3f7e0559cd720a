/*
 * Shows a guide screen with a title, a back button and one clickable area that opens
 * BindCardActivity. onCreate sets the layout and header and then binds the view. A click starts
 * BindCardActivity with a "type" extra naming this screen.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.wljr.wanglibao.R;

public class BandCardGuideActivity extends BaseActivity {


    @Bind(R.id.mBandcard_ll)
    LinearLayout mBandcardLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_card_guide_layout);
        // Calls the private overload below, which sets the title text and installs a back button
        // that finishes the activity.
        setTitle();
        ButterKnife.bind(this);
    }

    private void setTitle() {
        setTitle("身份验证");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @OnClick(R.id.mBandcard_ll)
    public void onClick() {

        Intent intent = new Intent(this, BindCardActivity.class);
        // Tags the intent with this activity's class name as the "type" string extra.
        intent.putExtra("type", "BandCardGuideActivity");
        startActivity(intent);
    }
}
