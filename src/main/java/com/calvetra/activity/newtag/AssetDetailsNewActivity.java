/*
 * Shows an asset details screen with two tabs, each backed by a fragment built from the same
 * server response. initView highlights the tab chosen by the "page" intent extra, and pageDataInit
 * starts initData, which requests the data through ApiClient. On success the content and tab bar
 * are shown, and initFragment creates both fragments with the JSON text as their argument, adds
 * both to one container and hides the unselected one. On a network or request error, a no-network
 * panel replaces the content and its reload button repeats the request. Tab clicks then only swap
 * which fragment is visible.
 */
package com.calvetra.activity.newtag;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.fragment.newtag.TotalAssetsFragment;
import com.calvetra.fragment.newtag.TotalProfitFragment;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetDetailsNewActivity extends BaseActivity {

    /**
     * Key under which both fragment factories store the JSON text in the argument Bundle.
     */
    private static String ARGUMENT = "argument";
    /**
     * Selected tab: 1 means the assets tab and any other value the profit tab. It is read in
     * initView and used again in initFragment to pick the fragment that starts visible.
     */
    private int page;
    @Bind(R.id.tab_1)
    TextView tab1;
    @Bind(R.id.tab_2)
    TextView tab2;
    @Bind(R.id.ll_tab)
    LinearLayout ll_tab;
    @Bind(R.id.nonet)
    RelativeLayout nonet;
    @Bind(R.id.fragment_content)
    FrameLayout fragment_content;

    /**
     * Once initFragment has run, both fragments stay in fragment_content, and onClick toggles
     * which one is shown instead of replacing them.
     */
    Fragment fragmentTotalAssets, fragmentTotalProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asset_details_new_activity);
        ButterKnife.bind(this);
        setTitle("资产详情");
        showLeftButton(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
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
        // Defaults to 1 when the extra is absent. Only the selected tab is restyled here; the
        // other keeps the style from the layout.
        page = getIntent().getIntExtra("page", 1);

        if (page == 1) {
            tab1.setBackgroundResource(R.drawable.left_shape);
            tab1.setTextColor(Color.WHITE);
        } else {
            tab2.setBackgroundResource(R.drawable.right_shape);
            tab2.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void pageDataInit() {
        initData();
    }

    @OnClick({R.id.tab_1, R.id.tab_2})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One transaction per click restyles the clicked tab as selected with white text and
        // resets the other to white_shape with the systembar colour. It then shows the matching
        // fragment, hides the other and commits at the end.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.tab_1:
                tab1.setBackgroundResource(R.drawable.left_shape);
                tab1.setTextColor(Color.WHITE);
                tab2.setBackgroundResource(R.drawable.white_shape);
                tab2.setTextColor(getResources().getColor(R.color.systembar));
                fragmentTransaction.show(fragmentTotalAssets).hide(fragmentTotalProfit);
                break;
            case R.id.tab_2:
                tab2.setBackgroundResource(R.drawable.right_shape);
                tab2.setTextColor(Color.WHITE);
                tab1.setBackgroundResource(R.drawable.white_shape);
                tab1.setTextColor(getResources().getColor(R.color.systembar));
                fragmentTransaction.show(fragmentTotalProfit).hide(fragmentTotalAssets);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * The argument Bundle is attached before the fragment is added, as setArguments requires.
     */
    private Fragment totalAssetsFragmentNewInstance(String argument) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        fragment = new TotalAssetsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment TotalProfitFragmentNewInstance(String argument) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        fragment = new TotalProfitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        ApiClient.getInstance().getMarginProfitSurveyAndBanner(this, 123, true, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
                showNoNet();
            }

            /** Swaps the content for the no-network panel, whose reload button loads again. */
            private void showNoNet() {
                fragment_content.setVisibility(View.GONE);
                nonet.setVisibility(View.VISIBLE);

                // The view is looked up on each failure and its listener replaced, so repeated
                // failures leave a single reload handler.
                findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        initData();
                    }
                });
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray arrayData, int requestCode) {
                // Undoes an earlier showNoNet so that a successful reload restores the content
                // area. The tab bar only becomes visible once data has arrived.
                if (nonet.getVisibility() == View.VISIBLE) {
                    nonet.setVisibility(View.GONE);
                }
                if (fragment_content.getVisibility() == View.GONE) {
                    fragment_content.setVisibility(View.VISIBLE);
                }
                ll_tab.setVisibility(View.VISIBLE);
                initFragment(jsonObject);
            }

            @Override
            public void requestError(int requestCode, MessageEntity message, int exception) {
                ToastUtil.showToast("数据加载失败");
                showNoNet();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs on every successful response, so a reload builds two fresh fragments. replace clears
     * whatever the container held before the new pair goes in.
     */
    private void initFragment(JSONObject jsonObject) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTotalAssets = totalAssetsFragmentNewInstance(jsonObject.toString());
        fragmentTotalProfit = TotalProfitFragmentNewInstance(jsonObject.toString());

        // Example: with page 2, the profit fragment goes in through replace, and the assets
        // fragment is added on top and hidden, matching the tab styled in initView.
        if (page == 1) {
            fragmentTransaction.replace(R.id.fragment_content, fragmentTotalAssets)
                    .add(R.id.fragment_content, fragmentTotalProfit)
                    .hide(fragmentTotalProfit);
        } else {
            fragmentTransaction.replace(R.id.fragment_content, fragmentTotalProfit)
                    .add(R.id.fragment_content, fragmentTotalAssets)
                    .hide(fragmentTotalAssets);
        }
        // Lets the transaction run even if the response arrives after the activity state was
        // saved, where commit would throw; such a change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
