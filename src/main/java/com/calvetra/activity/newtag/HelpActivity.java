/*
 * Sets the title and back button and sends taps on the four help entries to their screens. The
 * phone entry opens the dialer.
 */
package com.calvetra.activity.newtag;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.FrequentlyQuestionsActivity;
import com.calvetra.activity.MainActivity;
import com.wljr.wanglibao.R;

/**
 * 帮助中心
 * Started from the account tab's grid and from settings, with no extras. Each entry opens its help
 * screen; the phone entry opens the dialer on the service number.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initView() {
        setTitle("帮助中心");
        // The activity is also the back button's listener, which is why onClick handles
        // head_back_bt.
        showLeftButton(this);
        findViewById(R.id.tv_help_questions).setOnClickListener(this);
        findViewById(R.id.tv_help_feedback).setOnClickListener(this);
        findViewById(R.id.tv_help_about).setOnClickListener(this);
        findViewById(R.id.tv_help_phone).setOnClickListener(this);
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_bt:
                finish();
                break;
            case R.id.tv_help_questions:
                startActivity(new Intent(this, FrequentlyQuestionsActivity.class));
                break;
            case R.id.tv_help_feedback:
                startActivity(new Intent(this, FeedbackActivityNew.class));
                break;
            case R.id.tv_help_about:
                startActivity(new Intent(this, AboutActivityNew.class));
                break;
            case R.id.tv_help_phone:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. A device without a dialer throws ActivityNotFoundException, which is
                    // caught and logged.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(MainActivity.PHONE_NUMBER)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
