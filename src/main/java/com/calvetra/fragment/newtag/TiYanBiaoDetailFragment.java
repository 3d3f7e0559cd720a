/*
 * Shows a detail screen from a fixed layout whose views are reached through fields bound by
 * ButterKnife. getInstance attaches the caller's Bundle as arguments, and onCreateView inflates
 * and scales the layout and binds the fields to the scaled view. onDestroyView unbinds them, so
 * the fields hold views only between those two callbacks.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.application.WanglibaoApplication;
import com.calvetra.utils.ViewScaler;
import com.wljr.wanglibao.R;

/**
 * 体验标详情
 */
public class TiYanBiaoDetailFragment extends BaseFragmentNew {

    @Bind(R.id.mLi_xi_tv)
    TextView mMLiXiTv;
    @Bind(R.id.mBai_fen_hao_one_tv)
    TextView mMBaiFenHaoOneTv;
    @Bind(R.id.li_lv_ll)
    LinearLayout mLiLvLl;
    @Bind(R.id.mJia_xi_tv)
    TextView mMJiaXiTv;
    @Bind(R.id.ll_countdown_root)
    LinearLayout mLlCountdownRoot;
    @Bind(R.id.mQi_xi_shi_jian_tv)
    TextView mMQiXiShiJianTv;
    @Bind(R.id.mTou_zi_qi_xian_left_tv)
    TextView mMTouZiQiXianLeftTv;
    @Bind(R.id.mTou_zi_qi_xian_tv)
    TextView mMTouZiQiXianTv;
    @Bind(R.id.mHuan_kuan_fang_shi_tv)
    TextView mMHuanKuanFangShiTv;
    @Bind(R.id.mZhuan_rang_tiao_jian_tv)
    TextView mMZhuanRangTiaoJianTv;
    @Bind(R.id.container_rl)
    LinearLayout mContainerRl;
    @Bind(R.id.rl_rate_root)
    public RelativeLayout mRlRateRoot;
    @Bind(R.id.rl_timelimit)
    public RelativeLayout mRlTimelimit;
    @Bind(R.id.rl_repayment)
    public RelativeLayout mRlRepayment;

    /**
     * Use this instead of the constructor, so the Bundle is attached as arguments before the
     * fragment is added.
     */
    public static TiYanBiaoDetailFragment getInstance(Bundle args) {
        TiYanBiaoDetailFragment tiyanbiaoDetailFragment = new TiYanBiaoDetailFragment();
        tiyanbiaoDetailFragment.setArguments(args);
        return tiyanbiaoDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the activity's inflater with a null root. The container passed in is
        // therefore used neither as parent nor for the root's layout params.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ti_yan_biao_detail_layout, null);
        // The fields are bound against the view that scaleView returns, and that same view becomes
        // the fragment's view, so ids are looked up in the tree that is actually shown.
        View view = ViewScaler.scaleView(contentView, WanglibaoApplication.screenHeightScale);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the fields are cleared once the view is torn down. Without it they
        // would keep references to the old views.
        ButterKnife.unbind(this);
    }
}
