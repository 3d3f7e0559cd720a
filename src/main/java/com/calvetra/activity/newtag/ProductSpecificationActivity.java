/*
 * Shows the product specification by loading the "url" intent extra into a WebView. onCreate sets
 * the layout, binds views, sets the title, and then init configures the WebView and loads the
 * page.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.calvetra.activity.BaseActivity;
import com.wljr.wanglibao.R;

/**
 * 产品说明书
 */

public class ProductSpecificationActivity extends BaseActivity {
    @Bind(R.id.mProduct_specification_wv)
    WebView mProductSpecificationWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_specification_layout);
        // Binding comes before init, because init needs mProductSpecificationWv to be set.
        ButterKnife.bind(this);
        setNormalTitle("产品说明书");
        init();
    }

    private void init() {
        // The default WebChromeClient is set through VdsAgent instead of directly on the view, in
        // the same way clicks elsewhere go through VdsAgent.onClick.
        VdsAgent.setWebChromeClient(mProductSpecificationWv, new WebChromeClient());
        mProductSpecificationWv.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }
}
