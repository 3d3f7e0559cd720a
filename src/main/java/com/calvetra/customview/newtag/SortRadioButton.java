/*
 * A radio button that doubles as a sort-direction toggle and reports each choice to an
 * OnSortChangeListener, changing its right-hand drawable to match. CompoundButton.performClick
 * changes the check state before it calls the click listener. So a tap on an unchecked button runs
 * onCheckedChanged first and onClick second. Becoming unchecked, or calling resetStatus, shows the
 * ic_lb_xh_3 drawable.
 */
package com.calvetra.customview.newtag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

public class SortRadioButton extends RadioButton implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private void initListeners() {
        setOnClickListener(this);
        setOnCheckedChangeListener(this);
    }

    public SortRadioButton(Context context) {
        super(context);
        initListeners();
    }

    public SortRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private boolean ascending;
    private int sortType;

    /**
     * sortType is passed back unchanged in every listener call. A null listener means direction
     * changes show only in the drawable.
     */
    public void setSortConfig(int sortType, OnSortChangeListener listener) {
        this.sortType = sortType;
        this.sortListener = listener;
    }

    /**
     * True only after a click made since the last check change. It tells a repeat tap on a checked
     * button apart from the tap that checked it.
     */
    private boolean clicked;
    private OnSortChangeListener sortListener;


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        LogUtils2.logInfo("onclick---66666--->" + ascending);
        LogUtils2.logInfo("onclick----66666-->" + clicked);
        LogUtils2.logInfo("onclick----66666-->" + sortType);
        // Trace from a reset, unchecked button. Tap 1 first checks it, which sends
        // selectSortType(false, type), then lands in the else branch and sends sortByDESC. A
        // checked RadioButton does not uncheck on tap, so tap 2 raises no check change, finds
        // clicked true and sends sortByASC. Tap 3 sends sortByDESC.
        if (clicked) {
            if (ascending) {
                ascending = false;
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_lb_xh_1), null);
                if (sortListener != null) {
                    sortListener.sortByDESC(sortType);
                }
            } else {
                ascending = true;
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_lb_xh_2), null);
                if (sortListener != null) {
                    sortListener.sortByASC(sortType);
                }
            }
        } else {
            ascending = false;
            //设置向下箭头
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_lb_xh_1), null);
            if (sortListener != null) {
                sortListener.sortByDESC(sortType);
            }
        }
        clicked = true;
    }


    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        LogUtils2.logInfo("onCheckedChanged---66666--->" + ascending);
        LogUtils2.logInfo("onCheckedChanged---66666--->" + clicked);
        LogUtils2.logInfo("onCheckedChanged---66666--->" + sortType);
        // Cleared on every check change, so the first click after being checked always starts from
        // descending.
        clicked = false;
        if (isChecked) {
            if (sortListener != null) {
                // ascending is not reset when the group unchecks this button, so this reports the
                // direction last used unless resetStatus ran in between.
                sortListener.selectSortType(ascending, sortType);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_lb_xh_3), null);
        }
    }

    public void resetStatus() {
        LogUtils2.logInfo("resetStatus------>" + ascending);
        LogUtils2.logInfo("resetStatus------>" + clicked);
        LogUtils2.logInfo("resetStatus------>" + sortType);
        ascending = false;
        clicked = false;
        // If the button was checked, this fires onCheckedChanged with false, which sets the same
        // drawable as the next line.
        setChecked(false);
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.ic_lb_xh_3), null);
    }

    public interface OnSortChangeListener {
        void sortByASC(int type);

        void sortByDESC(int type);

        void selectSortType(boolean ascending, int type);
    }
}
