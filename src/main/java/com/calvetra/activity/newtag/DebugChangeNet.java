/*
 * Debug screen for switching the PHP base URL among three fixed hosts. onCreate inflates the
 * layout, binds the radio views, then checks the button whose host name appears in the static
 * Config.PHP_BASE_URL. A listener on the group then writes the chosen URL back into
 * Config.PHP_BASE_URL and passes it to Config.changeNet.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.cfg.Config;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

public class DebugChangeNet extends BaseActivity {
    private String php1 = "https://php1.service.example/";
    private String php3 = "https://php3.service.example/";
    private String www = "https://www.service.example/";
    @Bind(R.id.rb_php1)
    RadioButton mRbPhp1;
    @Bind(R.id.rb_php3)
    RadioButton mRbPhp3;
    @Bind(R.id.rb_www)
    RadioButton mRbWww;
    @Bind(R.id.rg)
    RadioGroup mRg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debugurl);
        // Must follow setContentView, or the ids have no views to bind to.
        ButterKnife.bind(this);
        // The checks run in order and the first substring match wins; if none matches, no button
        // starts checked.
        if (Config.PHP_BASE_URL.contains("php1")) {
            mRbPhp1.setChecked(true);
            LogUtils2.logDebug("url--------->" + Config.EXPERIENCE_GOLD);

        } else if (Config.PHP_BASE_URL.contains("php3")) {
            mRbPhp3.setChecked(true);
            LogUtils2.logDebug("url--------->" + Config.EXPERIENCE_GOLD);
        } else if (Config.PHP_BASE_URL.contains("www")) {
            mRbWww.setChecked(true);
            LogUtils2.logDebug("url--------->" + Config.EXPERIENCE_GOLD);

        }
        // Attached only after the initial setChecked, so showing the current choice does not
        // rewrite the config.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Ids other than the three buttons leave the config unchanged.
                switch (checkedId) {
                    case R.id.rb_php1:
                        Config.PHP_BASE_URL = php1;
                        setUrl(php1);
                        break;
                    case R.id.rb_php3:
                        Config.PHP_BASE_URL = php3;
                        setUrl(php3);
                        break;
                    case R.id.rb_www:
                        Config.PHP_BASE_URL = www;
                        setUrl(www);
                        break;
                }
            }
        });
    }

    private void setUrl(String url) {
        Config.changeNet(url);

    }

    /**
     * Left empty; all view setup is done in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

}
