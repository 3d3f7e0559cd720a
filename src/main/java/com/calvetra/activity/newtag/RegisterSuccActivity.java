/*
 * Shows the screen after registration and decides where the user goes next. onCreate reads the
 * "tag" and "experience_gold" extras, fills in the title and the trial-fund message, and hides the
 * back arrow. Two of the buttons and the back key all end in registerFinishTask. It posts a LOGIN
 * LabelEvent carrying the entry-page label on the default EventBus and closes the screen. The
 * third button opens BindCardActivity and closes the screen without posting anything.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ScreenUtils;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

/**
 * 注册成功页面
 */
public class RegisterSuccActivity extends BaseActivity {

    private static final  int  AUTH_SUCCESS = 2002;

    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout mHeadCenterLl;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.tv_right_text)
    TextView mTvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout mHeadRightLl;
    @Bind(R.id.tv_realname)
    TextView mTvRealname;
    @Bind(R.id.tv_look)
    TextView mTvLook;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.tv_redpack_content)
    TextView mTvRedpackContent;

    private String tagEvent;//获取是从哪个页面进入的login
    private String experience_gold;//获取是否有体验金

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_register_success3);
        // Binding must follow setContentView, since the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        mFlRoot.setBackgroundColor(Color.TRANSPARENT);
        ScreenUtils.setStatusBarTranslucent(this);
        tagEvent = getIntent().getStringExtra("tag");
        experience_gold = getIntent().getStringExtra("experience_gold");
        // The message is replaced only when the amount parses to more than zero. For "50" it reads
        // "50元体验金已发放到您的帐户". A missing, empty or zero extra leaves the layout's own text.
        if(NumberUtils.parseDoubleOrZero(experience_gold)> 0){
            mTvRedpackContent.setText(experience_gold + "元体验金已发放到您的帐户");
        }
        mHeadCenterTv.setText("注册成功");
        mHeadCenterTv.setTextColor(ContextCompat.getColor(this, R.color.grey_333333));
        // With the back arrow hidden, the buttons and the hardware back key are the only ways off
        // this screen.
        mHeadBackBt.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {
    }

    /**
     * Reports the tap to VdsAgent first, then branches on the view id. The right text and the look
     * button share the same finish path.
     */
    @OnClick({R.id.tv_right_text, R.id.tv_realname, R.id.tv_look})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_right_text:
                registerFinishTask();
                break;
            case R.id.tv_realname:
                // The "type" extra tells BindCardActivity it was opened from here. Because this
                // activity finishes, going back from card binding does not return to this page.
                Intent intent = new Intent(this, BindCardActivity.class);
                intent.putExtra("type","RegisterSuccActivity");
                startActivity(intent);
                finish();
                break;
            case R.id.tv_look:
                registerFinishTask();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Only the back key is intercepted: it posts the login event and finishes. The key event
        // is still passed on to the superclass afterwards.
        if ( KeyCode   ==  KeyEvent.KEYCODE_BACK) {
            registerFinishTask();
        }
        return super.onKeyDown(KeyCode, event);
    }

    /**
     * Maps the entry tag to the label sent with the LOGIN event. "PRODUCT", "MYACCOUNT", "HOME"
     * and the literal text "null" are passed through as they are. A missing or empty tag, or any
     * other value such as "SETTINGS", becomes "default". The event is always posted before finish
     * is called.
     */
    private void registerFinishTask(){
        if(tagEvent != null && !"".equals(tagEvent)){
            if(tagEvent.equals("PRODUCT")){
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,"PRODUCT"));
            }else if(tagEvent.equals("MYACCOUNT")){
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,"MYACCOUNT"));
            }else if(tagEvent.equals("HOME")){
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,"HOME"));
            }else if(tagEvent.equals("null")){
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,"null"));
            }else {
                EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,"default"));
            }
        }else{
            EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,"default"));
        }
        finish();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
