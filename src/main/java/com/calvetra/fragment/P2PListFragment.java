/*
 * Hosts a title bar and three sort tabs (annual rate, term, progress) above a container into which
 * one child list fragment is swapped. A tap on the title opens a popup list. Picking an entry
 * there sets TITLEINDEX, swaps the child through switchFragment and resets the tabs. A tap on a
 * tab goes through switchTab, which repaints all three tabs and then hands the tab index and
 * direction to the child through setFragmentEven. The methods share currentFragment, TITLEINDEX,
 * curTabIndex and the three direction flags. The child calls back through handlerRefrash, or
 * through the handler, to be reloaded.
 */
package com.calvetra.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.helper.FragmentSwitcher;
import com.calvetra.utils.PopupUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;

public class P2PListFragment extends BaseFragment implements View.OnClickListener, RefrashListener {
    /**
     * Holds what FragmentSwitcher returned last. It is null until the first successful switch and
     * is passed back as the fragment to switch away from.
     */
    Fragment currentFragment;
    /**
     * CheckedChangeListener sets this to 1 or 2. setFragmentEven and FragmentHandler read it to
     * decide which child type gets tab events or is reloaded, and the popup uses it to mark the
     * current entry.
     */
    int TITLEINDEX = 1;   //标题点击index值，默认为标的
    private RelativeLayout title_layout;
    private FilterFragment filterFragment;
    private LinearLayout llInterest;
    private LinearLayout llDeadline;
    private LinearLayout llSchedule;
    TextView tvMiddle, tvSchedule;
    private TextView tvInterest, tvDeadline;
    private ImageView ivInterest, ivDeadline, ivSchedule;
    private View vInterest, vDeadline, vSchedule;


    /**
     * A second tap on the tab already selected flips that tab's direction instead of selecting it
     * again.
     */
    private int curTabIndex = 0;  //定位到当前选中的项

    /**
     * Each tab keeps its own direction while another tab is selected, so going back to a tab shows
     * its last direction. False draws the down arrow.
     */
    private boolean tab1Asc = false; //以年化收益率排序字段
    private boolean tab2Asc = false;//以期限排序字段
    private boolean tab3Asc = false;//以进度排序字段
    /**
     * The only Message.what value that FragmentHandler acts on.
     */
    private final int REFRASH_CODE = 600;
    /**
     * Given to RefrashPageFragment children in switchFragment.
     */
    public Handler handler = new FragmentHandler(this);

    public P2PListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logWarning("P2PListFragment   ----   onCreate");
    }

    @Override
    protected View getSubView() {
        // The layout must contain every id looked up in initView, plus flContainer, which
        // switchFragment uses as the child container.
        View view = View.inflate(getActivity(), R.layout.finance_layout, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
        tvInterest = (TextView) view.findViewById(R.id.tv_interest);
        tvDeadline = (TextView) view.findViewById(R.id.tv_deadline);
        tvSchedule = (TextView) view.findViewById(R.id.tv_schedule);
        ivInterest = (ImageView) view.findViewById(R.id.iv_interest);
        ivDeadline = (ImageView) view.findViewById(R.id.iv_deadline);
        ivSchedule = (ImageView) view.findViewById(R.id.iv_schedule);
        vInterest = view.findViewById(R.id.v_interest);
        vDeadline = view.findViewById(R.id.v_deadline);
        vSchedule = view.findViewById(R.id.v_schedule);
        llInterest = (LinearLayout) view.findViewById(R.id.ll_interest);
        llDeadline = (LinearLayout) view.findViewById(R.id.ll_deadline);
        llSchedule = (LinearLayout) view.findViewById(R.id.ll_schedule);
        llInterest.setOnClickListener(this);
        llDeadline.setOnClickListener(this);
        llSchedule.setOnClickListener(this);
        tvMiddle.setOnClickListener(this);
        tvMiddle.setText("理财");
        // The first child is FinanceFragment, matching the default TITLEINDEX of 1.
        // currentFragment is still null here.
        switchFragment(currentFragment, FinanceFragment.class);
    }

    @Override
    protected void initPageData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMiddle:
                setTvMiddleClickTileStatus();
                break;
            case R.id.ll_interest:
                switchTab(0);
                break;
            case R.id.ll_deadline:
                switchTab(1);
                break;
            case R.id.ll_schedule:
                switchTab(2);
                break;
        }
    }

    /**
     * Example: curTabIndex is 1 and the term tab is tapped, so tab2Asc flips from false to true
     * and the term tab turns blue with an up arrow. The other two tabs turn grey but keep their
     * own arrows. An index outside 0 to 2 does nothing.
     */
    public void switchTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                // The toggle happens only on a re-tap. The first tap on a tab keeps its stored
                // direction.
                if (curTabIndex == tabIndex) {
                    tab1Asc = !tab1Asc;
                }

                curTabIndex = tabIndex;
                setTabStatus(tvInterest, vInterest, ivInterest, true, tab1Asc);     //以年化收益率为主轴进行升降排序
                setTabStatus(tvDeadline, vDeadline, ivDeadline, false, tab2Asc);
                setTabStatus(tvSchedule, vSchedule, ivSchedule, false, tab3Asc);
                // The child is told only after the tabs are repainted. It gets the index and that
                // tab's direction.
                setFragmentEven(tabIndex, tab1Asc);
                break;
            case 1:
                if (curTabIndex == tabIndex) {
                    tab2Asc = !tab2Asc;
                }

                curTabIndex = tabIndex;
                setTabStatus(tvInterest, vInterest, ivInterest, false, tab1Asc);
                setTabStatus(tvDeadline, vDeadline, ivDeadline, true, tab2Asc);//以期限为主轴进行升降排序
                setTabStatus(tvSchedule, vSchedule, ivSchedule, false, tab3Asc);
                setFragmentEven(tabIndex, tab2Asc);
                break;
            case 2:
                if (curTabIndex == tabIndex) {
                    tab3Asc = !tab3Asc;
                }

                curTabIndex = tabIndex;
                setTabStatus(tvInterest, vInterest, ivInterest, false, tab1Asc);
                setTabStatus(tvDeadline, vDeadline, ivDeadline, false, tab2Asc);
                setTabStatus(tvSchedule, vSchedule, ivSchedule, true, tab3Asc);//以进度为主轴进行升降排序
                setFragmentEven(tabIndex, tab3Asc);
                break;
        }
    }

    /**
     * 设置标签状态
     *
     * @param tvTab
     * @param v
     * @param iv
     * @param bool true:选中  false:未选中
     * @param index true:升序箭头  false:降序箭头
     */
    public void setTabStatus(TextView tvTab, View v, ImageView iv, boolean bool, boolean index) {
        // A selected tab gets blue text and a visible underline. An unselected tab gets grey text,
        // and its underline is INVISIBLE, so it still takes up layout space.
        if (bool) {
            tvTab.setTextColor(Color.rgb(93, 181, 242));
            v.setVisibility(View.VISIBLE);

            if (!index) {
                iv.setBackgroundResource(R.drawable.ic_arrow_down_blue);
            } else {
                iv.setBackgroundResource(R.drawable.ic_arrow_up_blue);
            }

        } else {
            if (!index) {
                iv.setBackgroundResource(R.drawable.ic_arrow_down_gary);
            } else {
                iv.setBackgroundResource(R.drawable.ic_arrow_up_gary);
            }
            tvTab.setTextColor(Color.rgb(102, 102, 102));
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 重置为默认状态
     */
    public void resetDefault() {
        // curTabIndex is set to 0 before switchTab(0), so switchTab treats the call as a re-tap
        // and flips tab1Asc from false to true. The net result is the annual-rate tab selected
        // with the ascending arrow.
        curTabIndex = 0;
        tab1Asc = false; //以年化收益率排序字段
        tab2Asc = false;//以期限排序字段
        tab3Asc = false;//以进度排序字段
        switchTab(0);
    }

    /**
     * 事件分发
     */

    public void setFragmentEven(int tabIndex, boolean index) {
        // Nothing happens unless the current child's type matches TITLEINDEX. The child is given
        // this fragment as its refresh listener again on each call.
        if (TITLEINDEX == 1) {    //标的事件
            if (currentFragment instanceof FinanceFragment) {
                ((FinanceFragment) currentFragment).setTabOnClick(tabIndex, index);
                ((FinanceFragment) currentFragment).setHandlerRefrashInstance(this); //方便刷新页面
            }
        } else if (TITLEINDEX == 2) {//月利宝事件
            if (currentFragment instanceof YLibaoListFragment) {
                ((YLibaoListFragment) currentFragment).setTabOnClick(tabIndex, index);
                ((YLibaoListFragment) currentFragment).setHandlerRefrashInstance(this);
            }

        }
    }

    /**
     * 点击标题，下拉动作
     */
    private void setTvMiddleClickTileStatus() {
        // Passes the current product kind so the popup marks it.
        showTileListPopWindow(TITLEINDEX);
    }

    /**
     * //下拉显示list
     *
     * @param index 当前选中的标题项
     */
    public void showTileListPopWindow(int index) {
        // The popup is built anew on each tap. While it is open the title shows an up arrow, and
        // DismissListener puts the down arrow back.
        View contentView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_invest, null, false);
        setTextDrawable(tvMiddle, R.drawable.ic_icon_select_up);
        final PopupWindow window = PopupUtils.createPopupWindow(contentView);
        final RadioButton scatte = (RadioButton) contentView.findViewById(R.id.scatte);       //标的
        final RadioButton treasu = (RadioButton) contentView.findViewById(R.id.treasu);        //月利宝
        final RadioButton credit = (RadioButton) contentView.findViewById(R.id.credit);          //债权转让
        final RadioButton demand = (RadioButton) contentView.findViewById(R.id.demand);//随便投

        final RadioGroup listGroup = (RadioGroup) contentView.findViewById(R.id.radiogroup);

        // For an index outside 1 to 4, CheckButton is not called, so no entry gets the mark here.
        if (index == 1) {
            CheckButton(scatte, treasu, credit, demand);

        } else if (index == 2) {
            CheckButton(treasu, scatte, credit, demand);

        } else if (index == 3) {
            CheckButton(credit, scatte, treasu, demand);

        } else if (index == 4) {
            CheckButton(demand, scatte, treasu, credit);

        }

        // Both listeners hold this fragment. The checked-change listener also holds the window so
        // it can close it.
        listGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, window));
        window.setOnDismissListener(new DismissListener(this));
        window.showAsDropDown(title_layout);

    }

    /**
     * The first argument gets the mark drawable on its right side, and the other three are
     * cleared.
     */
    private void CheckButton(RadioButton s, RadioButton t, RadioButton c, RadioButton d) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_icon_opt);
        // setCompoundDrawables draws only within the bounds already set on the drawable, so the
        // bounds are set to its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        t.setCompoundDrawables(null, null, null, null);
        c.setCompoundDrawables(null, null, null, null);
        d.setCompoundDrawables(null, null, null, null);
        s.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * Puts the given drawable at the right of the text, sized the same way as in CheckButton.
     */
    public void setTextDrawable(TextView textView, int res) {
        Drawable drawable1 = getResources().getDrawable(res);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable1, null);

    }


    @Override
    public void handlerRefrash(Class<? extends Fragment> currentIndex) {
        // Replaces the current child with a new instance of the requested class.
        switchFragment(currentFragment, currentIndex);
    }

    public void switchFragment(Fragment fragment, Class<? extends Fragment> destClass) {
        try {
            // If the switch throws, the exception is dropped and currentFragment keeps its
            // previous value.
            currentFragment = FragmentSwitcher.switchFragment(getFragmentManager(), R.id.flContainer, fragment, destClass, null);
            // A FinanceFragment child gets this fragment as its listener. A RefrashPageFragment
            // child gets the handler, so a REFRASH_CODE message reloads the list through
            // FragmentHandler.
            if (currentFragment instanceof FinanceFragment) {
                ((FinanceFragment) currentFragment).setHandlerRefrashInstance(this); //方便刷新页面
            } else if (currentFragment instanceof RefrashPageFragment) {
                ((RefrashPageFragment) currentFragment).setHandler(handler); //方便刷新页面
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs and passes the result to the base class.
        LogUtils2.logInfo("P2PListFragment onActivityResult ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Picks the product kind from the title list: 标的 shows FinanceFragment, 月利宝
     * YLibaoListFragment; the other kinds have no list here yet.
     */
    private static class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        private final P2PListFragment fragment;
        private final PopupWindow window;

        CheckedChangeListener(P2PListFragment fragment, PopupWindow window) {
            this.fragment = fragment;
            this.window = window;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Closing first triggers DismissListener, which restores the title arrow before the
            // child is swapped.
            window.dismiss();
            if (checkedId == R.id.scatte) {
                fragment.TITLEINDEX = 1;
                fragment.switchFragment(fragment.currentFragment, FinanceFragment.class);
            } else if (checkedId == R.id.treasu) {
                fragment.TITLEINDEX = 2;
                fragment.switchFragment(fragment.currentFragment, YLibaoListFragment.class);
            } else {
                // Any other entry shows a toast and returns, so the title, TITLEINDEX, tabs and
                // child stay as they were.
                Toast.makeText(fragment.getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
                return;
            }
            // The title takes the label of the chosen button. resetDefault runs after the swap, so
            // the new child gets the default tab event.
            fragment.tvMiddle.setText(((RadioButton) group.findViewById(checkedId)).getText());
            fragment.resetDefault();
        }
    }

    /**
     * The title arrow turns down again when the list closes.
     */
    private static class DismissListener implements PopupWindow.OnDismissListener {
        private final P2PListFragment fragment;

        DismissListener(P2PListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDismiss() {
            // The popup can close after the fragment is detached. getResources needs an attached
            // fragment, so the arrow is left alone in that case.
            if (fragment.isAdded()) {
                fragment.setTextDrawable(fragment.tvMiddle, R.drawable.ic_arrow_down_gary);
            }
        }
    }

    /**
     * A tap on the refresh page (REFRASH_CODE) loads the current list again.
     */
    private static class FragmentHandler extends Handler {
        private final WeakReference<P2PListFragment> fragmentRef;

        FragmentHandler(P2PListFragment fragment) {
            // Held weakly so that queued messages do not keep a destroyed fragment alive.
            fragmentRef = new WeakReference<P2PListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            P2PListFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is gone or detached, or that carry another
            // code, are ignored.
            if (fragment == null || !fragment.isAdded() || msg.what != fragment.REFRASH_CODE) return;
            // TITLEINDEX 2 reloads YLibaoListFragment, and any other value reloads
            // FinanceFragment.
            fragment.switchFragment(fragment.currentFragment,
                    fragment.TITLEINDEX == 2 ? YLibaoListFragment.class : FinanceFragment.class);
        }
    }
}
