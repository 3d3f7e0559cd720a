/*
 * Base class for these fragments. onCreate loads a font, a color, two SharedPreferences, a
 * LocalBroadcastManager and a two-decimal number format from the host activity, for subclasses to
 * use. It also offers helpers that hide the soft keyboard when a view is touched, and that show a
 * retry page or a no-data page as child fragments. Each of those pages is created and added once,
 * then only shown again on later calls. Subclasses override reFrensh to react when the retry page
 * is tapped.
 */
package com.calvetra.fragment.newtag;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.AppUtils;
import com.wljr.wanglibao.R;

import java.text.DecimalFormat;

public class BaseFragmentNew extends RxFragment{
    protected Typeface tf;
    protected int blue_1;
    protected SharedPreferences shareSp,sp;

    private NoDataFragment mNoDataFragment;
    protected RefrashPageFragmentNew mRefrashPageFragmentNew;
    protected LocalBroadcastManager localBroadcastManager;
    protected DecimalFormat decimalFormat;

    public <T> void log(T t){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity; the font is read from the app's assets folder.
        tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/HelveticaNeue-Thin.ttf");
        blue_1 = getActivity().getResources().getColor(R.color.blue_1);
        shareSp = AppPrefs.getShareContentPrefs(getActivity());
        sp = AppPrefs.getUserPrefs(getActivity());
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The pattern "#0.00" always gives two decimals and at least one integer digit, for
        // example 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
        decimalFormat = new DecimalFormat("#0.00");
    }

    protected void setOnTouchScreenListener(View view){
        if (view != null){
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns true only when the keyboard was actually hidden. Any exception, such
                    // as one from a null current focus, is swallowed and yields false.
                    boolean isOk = false;
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        isOk = inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), 0);
                    } catch (Exception ex) {

                    }
                    return isOk;
                }
            });
        }
    }

    /**
     * 无网络显示
     *
     */
    protected void showNoNetWork(int resId) {
        // resId is used only on the first call; later calls show the existing fragment in the
        // container it was first added to.
        if (mRefrashPageFragmentNew == null) {
            mRefrashPageFragmentNew = new RefrashPageFragmentNew();
            mRefrashPageFragmentNew.setRefrenshClick(new RefrashPageFragmentNew.RefreshClickListener() {
                @Override
                public void onRefresh() {
                    // The retry page hides itself before the subclass reloads through reFrensh.
                    AppUtils.hideFragment(getChildFragmentManager(), mRefrashPageFragmentNew);
                    reFrensh();
                }
            });
            getChildFragmentManager().beginTransaction().add(resId, mRefrashPageFragmentNew).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(mRefrashPageFragmentNew).commitAllowingStateLoss();
        }
    }

    /**
     * Default does nothing; subclasses override it to reload after the retry page is tapped.
     */
    protected void reFrensh(){
        //网络未连接点击刷新调用
    }

    /**
     * 暂无数据显示
     *
     * @param string
     */
    protected NoDataFragment showNoData(int resId, String string) {
        // The text is used only when the fragment is first created; later calls ignore it and show
        // the existing fragment again.
        if (null == mNoDataFragment) {
            mNoDataFragment = NoDataFragment.newInstance(string);
            getChildFragmentManager().beginTransaction().add(resId, mNoDataFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(mNoDataFragment).commitAllowingStateLoss();
        }

        return mNoDataFragment;
    }
}
