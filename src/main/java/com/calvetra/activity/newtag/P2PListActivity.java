/*
 * Hosts one P2PListFragment in the container and tells it which list to show from the "p2p_type"
 * intent extra, which defaults to 0. The public type and sort constants are not read inside this
 * class.
 */
package com.calvetra.activity.newtag;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calvetra.activity.BaseActivity;
import com.calvetra.fragment.newtag.P2PListFragment;
import com.wljr.wanglibao.R;

public class P2PListActivity extends BaseActivity {
    private int mP2pType;
    private FragmentManager mFragmentManager;

    /**
     * List type values 0 to 2.
     */
    public static final int WANG_LI_PLAN_FRAGMENT = 0;
    public static final int ZHI_TOU_XIANG_MU_FRAGMENT = 1;//直投项目
    public static final int ZHUAN_RANG_QU_FRAGMENT = 2;//转让区

    /**
     * Sort codes for rate, term and progress.
     */
    public static final int LILV_CODE = 0;
    public static final int QIXIAN_CODE = 1;
    public static final int JINDU_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_list_layout);
        // With no extra, the type is 0, the same value as WANG_LI_PLAN_FRAGMENT.
        mP2pType = getIntent().getIntExtra("p2p_type", 0);

        // Built on every create, but on recreation this instance is never attached and is simply
        // dropped.
        P2PListFragment mP2pListFragment = new P2PListFragment();
        mP2pListFragment.setP2pType(mP2pType);

        // A new fragment is attached only on first creation; on recreation the restored one is kept.
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.container,mP2pListFragment);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, with the risk of losing it on restore.
            mFragmentTransaction.commitAllowingStateLoss();
        } else if (mFragmentManager.findFragmentById(R.id.container) instanceof P2PListFragment) {
            // The restored fragment lost its type (a plain field), so it is set again.
            ((P2PListFragment) mFragmentManager.findFragmentById(R.id.container)).setP2pType(mP2pType);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
