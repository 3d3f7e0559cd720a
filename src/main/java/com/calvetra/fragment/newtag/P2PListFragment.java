/*
 * Hosts the P2P product screen: a two-page pager with a tab strip, three sort buttons, an optional
 * back button and a gift box. Sort button callbacks are passed on to a SortSelectionListener set
 * by the owner, with true meaning ascending. The starting page comes from mP2pType, which must be
 * set before onViewCreated. Each onResume asks the server whether the gift box is available. If it
 * is, tapping the box draws a prize and shows a dialog for a logged-in user, or opens a login or
 * phone-entry screen otherwise.
 */
package com.calvetra.fragment.newtag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.customview.newtag.SortRadioButton;
import com.calvetra.entity.DrawEntity;
import com.calvetra.entity.XjdbInfoEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class P2PListFragment extends BaseFragmentNew implements SortRadioButton.OnSortChangeListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.status_view)
    View mStatusView;

    /**
     * Found by id in init rather than by ButterKnife; each is configured with one of the sort
     * codes below and with this fragment as its listener.
     */
    private SortRadioButton mLilv_rb, mQixian_rb, mJindu_rb;
    /**
     * mP2pType is mapped to the page index and the tab-style position: the transfer-area type opens
     * the second page, any other type the first.
     */
    public static final int YUE_LI_BAO_FRAGMENT = 0;     // 悦利宝
    public static final int ZHI_TOU_XIANG_MU_FRAGMENT = 1; // 投资项目Fragment
    public static final int ZHUAN_RANG_QU_FRAGMENT = 2;    // 转让区Fragment

    /**
     * Passed to setSortConfig and forwarded unchanged as sortCode to the SortSelectionListener.
     */
    public static final int LILV_CODE = 0;  // 利率排序
    public static final int QIXIAN_CODE = 1;// 出借期限排序
    public static final int JINDU_CODE = 2; // 进度排序

    /**
     * Page indices, matching the order in which the two pages are added to the pager adapter.
     */
    private final int TAB_ZHI_TOU = 0;      // 智投项目
    private final int TAB_ZHUAN_RANG = 1;   // 转让区

    private int statusBarHeight;
    private SmartTabLayout mTabView;
    private ViewPager viewpager;
    private TextView mTab0;
    private TextView mTab1;
    private ImageView giftbox;
    private View view;
    /**
     * Gift-box dialog. It is set to null at the start of each getXjdbInfo, so the first successful
     * draw after a resume builds a new one.
     */
    private Dialog dialog;

    // Tab的类型
    private int mP2pType = YUE_LI_BAO_FRAGMENT;

    /**
     * Read only inside init, so it changes the starting page only when called before
     * onViewCreated.
     */
    public void setP2pType(int mP2pType) {
        this.mP2pType = mP2pType;
    }

    /**
     * Kept until onDestroy; while it is null, sort events are dropped.
     */
    public void setmSortByTypeCallBack(SortSelectionListener mSortByTypeCallBack) {
        this.mSortByTypeCallBack = mSortByTypeCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_p2p_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
    }

    /**
     * Runs on each view creation. The current page is set before the page listener is attached, so
     * the listener is not told about the starting page, and the tabs are styled directly
     * afterwards.
     */
    private void init(View view) {
        giftbox = (ImageView) view.findViewById(R.id.iv_giftbox);
        mLilv_rb = (SortRadioButton) view.findViewById(R.id.mLilv_rb);
        mQixian_rb = (SortRadioButton) view.findViewById(R.id.mQixian_rb);
        mJindu_rb = (SortRadioButton) view.findViewById(R.id.mJindu_rb);
        mLilv_rb.setSortConfig(LILV_CODE, this);
        mQixian_rb.setSortConfig(QIXIAN_CODE, this);
        mJindu_rb.setSortConfig(JINDU_CODE, this);

        mTabView = (SmartTabLayout) view.findViewById(R.id.tab_view);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        // Page 0 shows ZhiTouXiangMuListFragment with p2p_type 2, and page 1 shows
        // ZhuanRangQuListFragment with p2p_type 3, each as its own arguments bundle.
        FragmentPagerItemAdapter itemsPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add("散标", ZhiTouXiangMuListFragment.class, new Bundler()
                        .putInt("p2p_type", 2).get())
                .add("转让", ZhuanRangQuListFragment.class, new Bundler()
                        .putInt("p2p_type", 3).get())
                .create());
        viewpager.setAdapter(itemsPagerAdapter);
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(toTabPosition(mP2pType));

        mTabView.setViewPager(viewpager);

        mTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On every page switch the sort row returns to its default. The term button is
                // clicked and then the rate button, so rate is clicked last, and the term and
                // progress buttons are reset afterwards.
                mLilv_rb.resetStatus();
                mQixian_rb.performClick();
                mLilv_rb.performClick();
                mQixian_rb.resetStatus();
                mJindu_rb.resetStatus();
                setTabTextStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The casts need each tab view to be a TextView; both references are kept for
        // setTabTextStatus.
        mTab0 = (TextView) mTabView.getTabAt(0);
        mTab1 = (TextView) mTabView.getTabAt(1);
        setTabTextStatus(toTabPosition(mP2pType));
        // The back icon is shown, finishing the activity, and the status view is hidden only
        // inside P2PListActivity. In other hosts both keep their layout state.
        if (getActivity() instanceof P2PListActivity) {
            mIvBack.setVisibility(View.VISIBLE);
            mStatusView.setVisibility(View.GONE);
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    getActivity().finish();
                }
            });
        }
        // One second after setup the rate button is clicked once, posted on the tab view's queue.
        mTabView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLilv_rb.performClick();
            }
        }, 1000);

    }

    /**
     * Example: ZHUAN_RANG_QU_FRAGMENT (2) gives TAB_ZHUAN_RANG (1). YUE_LI_BAO_FRAGMENT (0),
     * ZHI_TOU_XIANG_MU_FRAGMENT (1) or any other value gives TAB_ZHI_TOU (0).
     */
    private int toTabPosition(int p2pType) {
        return p2pType == ZHUAN_RANG_QU_FRAGMENT ? TAB_ZHUAN_RANG : TAB_ZHI_TOU;
    }

    /**
     * The selected tab gets 18sp fake-bold text on the pic_cp_bg drawable, and the other tab gets
     * 16sp regular text on white. Positions other than 0 and 1 change nothing. mTab0 and mTab1
     * must already be set.
     */
    private void setTabTextStatus(int position) {
        switch (position) {
            case 0:
                mTab0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mTab0.getPaint().setFakeBoldText(true);
                mTab0.setBackgroundResource(R.drawable.pic_cp_bg);
                mTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTab1.getPaint().setFakeBoldText(false);
                mTab1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                break;

            case 1:
                mTab0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTab0.getPaint().setFakeBoldText(false);
                mTab0.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                mTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mTab1.getPaint().setFakeBoldText(true);
                mTab1.setBackgroundResource(R.drawable.pic_cp_bg);

                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener here stops sort events from reaching the owner after this fragment
        // is destroyed.
        if (mSortByTypeCallBack != null) {
            mSortByTypeCallBack = null;
        }
    }

    /**
     * Ascending and descending events from a SortRadioButton both funnel into selectSortType, with
     * isAsc true or false.
     */
    @Override
    public void sortByASC(int sortType) {
        if (mSortByTypeCallBack != null) {
            mSortByTypeCallBack.selectSortType(true, sortType);
        }
    }

    @Override
    public void sortByDESC(int sortType) {
        if (mSortByTypeCallBack != null) {
            mSortByTypeCallBack.selectSortType(false, sortType);
        }
    }

    @Override
    public void selectSortType(boolean isAsc, int sortType) {
        if (mSortByTypeCallBack != null) {
            mSortByTypeCallBack.selectSortType(isAsc, sortType);
        }
    }

    /**
     * 选择排序的接口
     */
    public interface SortSelectionListener {
        /**
         * 根据sort code 选择不同的排序方式
         *
         * @param isAsc
         * @param sortCode
         */
        void selectSortType(boolean isAsc, int sortCode);
    }

    private P2PListFragment.SortSelectionListener mSortByTypeCallBack;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The gift-box state is fetched again on every resume, including the return from the login
     * screens opened below.
     */
    @Override
    public void onResume() {
        super.onResume();

        getXjdbInfo();
    }

    private void getXjdbInfo() {
        dialog = null;
        // Only success decides the gift box's visibility. Network and server errors are ignored,
        // so the box keeps whatever visibility it had.
        ApiClient.getInstance().getXjdbInfo(getActivity(), 503, "list", new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int type) {
                XjdbInfoEntity xjdbInfoEntity = GsonUtils.fromJson(jsonObject.toString(), XjdbInfoEntity.class);
                boolean isGameAvailable = xjdbInfoEntity.getData().getGame().isAvailable();
                boolean isUserAvailable = xjdbInfoEntity.getData().getUser().isAvailable();
                // Read when the response arrives and captured for the click handler, so a later
                // login only counts after the next onResume fetch.
                final Boolean isLogin = AppPrefs.getUserValue("isLogin", false);
                // Both the game and the user must be available; otherwise the box is hidden.
                if (isGameAvailable && isUserAvailable) {
                    giftbox.setVisibility(View.VISIBLE);
                    giftbox.setBackgroundResource(R.drawable.giftbox_closed);
                    giftbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Taps that AppUtils reports as too quick a repeat do nothing.
                            if (!AppUtils.isFastClick()) {
                                if (isLogin) {
                                    ApiClient.getInstance().drawXjdb(getActivity(), "list", 605, new RequestCallbacks.ResponseListener() {
                                        @Override
                                        public void netWorkError() {
                                            ToastUtil.showToast("网络未连接");
                                        }

                                        @Override
                                        public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int type) {
                                            // Hidden on a successful draw, before the result is
                                            // parsed, so the box cannot be tapped again until a
                                            // later getXjdbInfo makes it visible.
                                            giftbox.setVisibility(View.GONE);

                                            DrawEntity drawEntity = GsonUtils.fromJson(jsonObject.toString(), DrawEntity.class);
                                            DrawEntity.DataBean drawDataBean = drawEntity.getData();

                                            // 非空时交给 VdsAgent 统计并显示，为空时直接调用 show()
                                            if (dialog == null) {
                                                dialog = DialogUtils.createGiftBoxDialog(getActivity(), drawDataBean);
                                                if (!(dialog instanceof Dialog)) {
                                                    dialog.show();
                                                } else {
                                                    VdsAgent.showDialog(dialog);
                                                }
                                            } else {
                                                // A dialog kept from an earlier draw since the last
                                                // getXjdbInfo is shown again only if it is not
                                                // already on screen.
                                                if (!dialog.isShowing()) {
                                                    if (!(dialog instanceof Dialog)) {
                                                        dialog.show();
                                                    } else {
                                                        VdsAgent.showDialog(dialog);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void requestError(int code, MessageEntity messageEntity, int id) {
                                            // Server messages containing "Method not found" are
                                            // not shown; any other message is toasted.
                                            if (!messageEntity.getMessage().contains("Method not found")) {
                                                ToastUtil.showToast(messageEntity.getMessage());
                                            }
                                        }
                                    });

                                } else {
                                    Intent intent = null;

                                    // The stored login account decides the screen. A non-empty
                                    // account opens the login page with it passed as "phone"; an
                                    // empty one opens phone entry.
                                    String phone = AppPrefs.getLoginAccount(getActivity());
                                    if (!TextUtils.isEmpty(phone)) {
                                        intent = new Intent(getActivity(), UserLoginNewActivity.class);
                                        intent.putExtra("phone", phone);
                                    } else {
                                        intent = new Intent(getActivity(), InputPhoneActivity.class);
                                    }
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                } else {
                    giftbox.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestError(int code, MessageEntity messageEntity, int id) {

            }
        });
    }

}
