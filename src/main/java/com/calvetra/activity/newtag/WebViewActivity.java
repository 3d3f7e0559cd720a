/*
 * Shows a web page in a ProgressWebView under a plain title. startWebActivity puts the url and
 * titleName extras that initView reads, and the page loads only when a url is given.
 */
package com.calvetra.activity.newtag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.activity.BaseActivity;
import com.calvetra.widget.ProgressWebView;
import com.wljr.wanglibao.R;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.webview)
    ProgressWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        String url=intent.getStringExtra("url");
        String titleName=intent.getStringExtra("titleName");

        // A missing url leaves the view empty. The title is set either way, and may be null.
        if(url!=null){
            webview.loadUrl(url);
        }
        setNormalTitle(titleName);
    }

    @Override
    protected void pageDataInit() {

    }


    public static void startWebActivity(Context context ,String url,String titleName){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("titleName",titleName);
        context.startActivity(intent);
    }
}
