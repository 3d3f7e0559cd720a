/*
 * Shows a guide screen whose bank-card row leads to ForgetPwdBandCardActivity when the stored
 * isCertificated flag is true, and otherwise to UserCertificateActivity with type 5. onCreate
 * binds views through ButterKnife, registers with EventBus and reads the flag; onDestroy undoes
 * the binding and the registration. An incoming CloseEvent with CLOSE_ACTIVITY finishes the
 * screen.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.event.BaseEvent;
import com.calvetra.event.CloseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.user.UserCertificateActivity;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

/**
 * 银行卡验证指南
 */
public class BandCardGuideActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.logoImage)
    ImageView mLogoImage;
    @Bind(R.id.back_button)
    Button mBackButton;
    @Bind(R.id.phone_button)
    Button mPhoneButton;
    @Bind(R.id.headView)
    TextView mHeadView;
    @Bind(R.id.btnMenu)
    LinearLayout mBtnMenu;
    @Bind(R.id.line)
    TextView mLine;
    @Bind(R.id.ll_bandcard)
    LinearLayout mLlBandcard;//绑定银行卡
    private boolean isCertificated;//用户是否实名认证过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandcardguide);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mBackButton.setOnClickListener(this);
        mLlBandcard.setOnClickListener(this);
        mHeadView.setText("身份验证");
        // Read once here, so a flag stored while this screen is open takes effect only after it is
        // recreated; false when the key is missing.
        isCertificated = shPref.getBoolean("isCertificated", false);
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        // Both run before super.onDestroy and mirror onCreate; leaving the registration would keep
        // the activity reachable from the EventBus.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bandcard:
                if (isCertificated) {
                    startActivity(new Intent(this, ForgetPwdBandCardActivity.class));
                } else {//未实名认证
                    Intent intent = new Intent(this, UserCertificateActivity.class);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    /**
     * EventBus delivers posts to this method by its name and BaseEvent parameter; other subclasses
     * and other choices are ignored.
     */
    public void onEvent(BaseEvent event) {
        if (event instanceof CloseEvent) {
            if (event.choice.compareTo(EventChoice.CLOSE_ACTIVITY) == 0) {
                finish();
            }
        }
    }
}
