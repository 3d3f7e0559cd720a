/*
 * Inflates a layout with three bound text views and lets a caller scale and fade the fragment's
 * whole view by a fraction through vary. getInstance attaches a caller-supplied arguments Bundle,
 * which onActivityCreated reads back before calling initData. The views are bound in onCreateView
 * and unbound in onDestroyView.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.wljr.wanglibao.R;

public class CalenderFragmentNew extends BaseFragmentNew{

    @Bind(R.id.calender)
    TextView calender;

    @Bind(R.id.amount_tv)
    TextView amount_tv;

    @Bind(R.id.count)
    TextView count;

    private Bundle mBundle;
    /**
     * The scale and alpha reached at fraction 0; at fraction 1 both reach 1.0.
     */
    private static final float ALPHA_COEFFICIENT = 0.3f;
    private static final float SCALE_COEFFICIENT = 0.8f;

    public static CalenderFragmentNew getInstance(Bundle args){
        CalenderFragmentNew calenderFragmentNew = new CalenderFragmentNew();

        calenderFragmentNew.setArguments(args);

        return calenderFragmentNew;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View loginView = inflater.inflate(R.layout.fragment_calender_layout, container, false);

        ButterKnife.bind(this, loginView);
        return loginView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null){
        }

        initData();
    }

    private void initData() {
    }

    /**
     * 按滑动比例设置缩放和透明度
     * @param fraction
     */
    public void vary(float fraction) {
        // Does nothing when the view has not been created yet or has been destroyed.
        if (getView() != null) {
            ViewHelper.setScaleX(getView(),calculate(SCALE_COEFFICIENT, fraction));
            ViewHelper.setScaleY(getView(), calculate(SCALE_COEFFICIENT, fraction));
            ViewHelper.setAlpha(getView(), calculate(ALPHA_COEFFICIENT, fraction));
        }
    }

    private float calculate(float target,float fraction){
        // Linear interpolation from target to 1.0: scale 0.8 at fraction 0.5 gives 0.9, and alpha
        // 0.3 at 0.5 gives 0.65. The fraction is not clamped, so 2 would give a scale of 1.2.
        return target + (1.0f - target) * fraction;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
