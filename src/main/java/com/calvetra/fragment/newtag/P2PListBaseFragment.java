/*
 * Base for paged P2P list fragments that turns the pager's user-visibility hints into
 * onFragmentVisibleChange calls and leaves sorting hooks to subclasses. A hint that arrives while
 * rootView is null is ignored. onViewCreated then reports visibility once if the hint is already
 * true. Later hints report becoming visible, and report becoming hidden only after a visible
 * report.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.calvetra.sort.comparator.P2pComparator;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public abstract class P2PListBaseFragment<T> extends BaseFragmentNew implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    protected PullToRefreshListView mP2p_refresh_lv;
    protected View rootView;

    /**
     * Both flags are reset in onCreate; hasCreateView becomes true on the first hint received
     * while rootView is set.
     */
    private boolean isFragmentVisible;
    private boolean hasCreateView;

    protected final String COUNT_OF_PAGE = "20";
    protected String mSortCode = "1";

    private List<T> mSortList;
    private P2pComparator mP2pComparator;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        log("setUserVisibleHint() -> isVisibleToUser: " + isVisibleToUser);
        // Example: a page first created off-screen gets false here with no view and returns. When
        // swiped to, true arrives with rootView set and onFragmentVisibleChange(true) fires.
        // Swiping away then fires false once.
        if (rootView == null) {
            return;
        }
        hasCreateView = true;
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    /**
     * 第一步
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    /**
     * 初始化标记
     */
    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;
    }

    /**
     * fragment是否显示监听
     * <h3>注意：这个方法是在当前 Fragment 真正显示时才会回调，而非setUserVisibleHint()</h3>
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        log("onFragmentVisibleChange -> isVisible: " + isVisible);
    }

    protected abstract List<T> getComparatorDataList();

    protected abstract void sortComplete(List<T> list);

    /**
     * onViewCreated是View生成完后的监听，此时如果该fragment显示，先回调父布局，再回调本身
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a page whose hint was already true before its view existed, because that earlier
        // hint returned early.
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    protected abstract P2pComparator getLiLvComparator();

    protected abstract P2pComparator getQiXianComparator();

    protected abstract P2pComparator getJinDuComparator();

}
