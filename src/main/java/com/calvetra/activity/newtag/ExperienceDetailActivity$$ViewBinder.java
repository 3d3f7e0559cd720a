/*
 * Connects ExperienceDetailActivity's view fields to the views in its layout and later clears
 * them. bind looks up each id in the source, casts the view to the field's type and stores it in
 * the target; for mBottom_tv it also routes clicks through a DebouncingOnClickListener into
 * target.onClick. unbind sets the same eleven fields back to null, so the activity keeps no view
 * references once it is unbound.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvetra.customview.DirectionalViewPager;
import com.wljr.wanglibao.R;

public class ExperienceDetailActivity$$ViewBinder<T extends ExperienceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // mStatusView is a plain View, so no castView step is needed; findRequiredView fails with
        // the given description if the id is absent from the source.
        target.mStatusView = (View) finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
        // castView checks that the found view has the field's type and reports a failure using the
        // id and description.
        target.mHeadBackBt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'"), R.id.head_back_bt, "field 'mHeadBackBt'");
        target.mHeadCenterTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'"), R.id.head_center_tv, "field 'mHeadCenterTv'");
        target.mAtyHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.aty_header, "field 'mAtyHeader'"), R.id.aty_header, "field 'mAtyHeader'");
        target.mMDetailDvp = (DirectionalViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mDetail_dvp, "field 'mMDetailDvp'"), R.id.mDetail_dvp, "field 'mMDetailDvp'");
        target.mMBottomCalculatorLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mBottom_calculator_ll, "field 'mMBottomCalculatorLl'"), R.id.mBottom_calculator_ll, "field 'mMBottomCalculatorLl'");
        // One lookup serves both the field and the click binding, which is why the description
        // names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.mBottom_tv, "field 'mMBottomTv' and method 'onClick'");
        target.mMBottomTv = (TextView) finder.castView(view, R.id.mBottom_tv, "field 'mMBottomTv'");
        // The debouncing listener collapses rapid repeated taps into one doClick, so onClick runs
        // once per burst of taps rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLlBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'"), R.id.ll_bottom, "field 'mLlBottom'");
        target.mContainerRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_rl, "field 'mContainerRl'"), R.id.container_rl, "field 'mContainerRl'");
        target.mMNoZhanNeiXinTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mNo_zhan_nei_xin_tv, "field 'mMNoZhanNeiXinTv'"), R.id.mNo_zhan_nei_xin_tv, "field 'mMNoZhanNeiXinTv'");
        target.mMNoContentRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mNo_content_rl, "field 'mMNoContentRl'"), R.id.mNo_content_rl, "field 'mMNoContentRl'");
    }

    /**
     * Only the fields are cleared here; the click listener stays attached to the view itself.
     */
    @Override
    public void unbind(T target) {
        target.mStatusView = null;
        target.mHeadBackBt = null;
        target.mHeadCenterTv = null;
        target.mAtyHeader = null;
        target.mMDetailDvp = null;
        target.mMBottomCalculatorLl = null;
        target.mMBottomTv = null;
        target.mLlBottom = null;
        target.mContainerRl = null;
        target.mMNoZhanNeiXinTv = null;
        target.mMNoContentRl = null;
    }
}
