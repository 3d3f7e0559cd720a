/*
 * Shows three pages of AddInterestFragment, one per status value (unused, used, expires), under
 * three text tabs with a sliding underline cursor. initView sizes the cursor to a third of the
 * window width, wires each tab to jump to its page, and builds the pager. TabPageChangeListener
 * recolors the tabs when a page is selected and slides the cursor while pages scroll, measuring
 * from a base position saved at each scroll-state change. The page and scroll state sit in static
 * fields that onCreate resets and that the pager listener and the tab click listeners both read
 * and write.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.calvetra.adapter.FragmentListPagerAdapter;
import com.calvetra.fragment.AddInterestFragment;
import com.wljr.wanglibao.R;

import java.util.ArrayList;

public class InviteAddInterestActivity extends BaseActivity{
    /**
     * Set only while a tab's onClick runs; onPageScrollStateChanged also checks it and keeps its
     * saved base and state.
     */
    boolean isClick = false;
    public static final String USED = "used";
    public static final String UNUSED = "unused";
    public static final String EXPIRES = "expires";

    /**
     * These equal ViewPager's SCROLL_STATE_DRAGGING (1), SCROLL_STATE_SETTLING (2) and
     * SCROLL_STATE_IDLE (0), so scrollState can hold the raw state passed to
     * onPageScrollStateChanged.
     */
    private static final int SCROLL_STATE_PRESS = 1;
    private static final int SCROLL_STATE_UP = 2;
    private static final int SCROLL_STATE_END = 0;
    /**
     * Static, so it outlives one instance; onCreate resets it together with the two page fields
     * below.
     */
    private static int scrollState;
    private static final int tabNum=3;

    /**
     * Written by onPageSelected and by the tab click listeners; read as the base page whenever the
     * scroll state changes.
     */
    static int selectedPage =0;
    private static int preSelectedPage = 0;
    /**
     * Cursor translation, in pixels, of the page that was selected at the last scroll-state
     * change; onPageScrolled offsets the cursor from it.
     */
    private float currentPositionPix;
    float unitWidth;

    ImageView ivCursor;
    private TextView tabUnusable;
    private TextView tabUsable;
    private TextView tabExpire;

    private ImageView ivBottomLine;
    ViewPager mPager;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        scrollState = SCROLL_STATE_END;
        selectedPage = 0;
        preSelectedPage = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_add_interest_layout);
    }

    private void initTabListener() {
        tabUsable = (TextView) findViewById(R.id.usable);
        tabUnusable = (TextView) findViewById(R.id.unusable);
        tabExpire=(TextView) findViewById(R.id.expire);

        //绑定点击事件监听
        tabUsable.setOnClickListener(new UsableTabClickListener(this));
        tabUnusable.setOnClickListener(new UnusableTabClickListener(this));
        tabExpire.setOnClickListener(new ExpireTabClickListener(this));
    }

    public void setCursorWidth() {
        ivCursor = (ImageView) findViewById(R.id.ivBottomLine);
        // Integer division: a 1080 px window gives 360, but a 1000 px window gives 333 while
        // unitWidth keeps 333.33.
        int cursorWidth = getWindowWidth()/tabNum;

        unitWidth = getWindowWidth()/3f;

        int cursorHeight = (int) getResources().getDimension(R.dimen.cursor_height);
        ViewGroup.LayoutParams layoutparams =  ivCursor.getLayoutParams();
        layoutparams.height = cursorHeight;
        layoutparams.width = cursorWidth;
        ivCursor.setLayoutParams(layoutparams);
    }

    public int getWindowWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    @Override
    protected void initView() {
        TextView titleView = (TextView) findViewById(R.id.headView);
        Button backButton = (Button) findViewById(R.id.back_button);
        titleView.setText("我的加息券");
        setCursorWidth();
        initTabListener();
        initViewPager();
    }

    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        // With three pages and a limit of 2, every page stays within range of any current page, so
        // all three fragments are kept alive.
        mPager.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<Fragment>();
        // Page 0 loads UNUSED, page 1 USED and page 2 EXPIRES; tabUsable, tabUnusable and
        // tabExpire jump to pages 0, 1 and 2, and highlightTab colors them in that order.
        Fragment usableFrag = AddInterestFragment.newInstance("https://www.p2p-finance.example/api/redpacket/", UNUSED);
        Fragment expireFrag = AddInterestFragment.newInstance("https://www.p2p-finance.example/api/redpacket/", USED);
        Fragment unusableFrag = AddInterestFragment.newInstance("https://www.p2p-finance.example/api/redpacket/", EXPIRES);

        fragmentList.add(usableFrag);
        fragmentList.add(expireFrag);
        fragmentList.add(unusableFrag);

        mPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
        // highlightTab needs the tab views, which initTabListener has already found by the time
        // initView gets here.
        mPager.setOnPageChangeListener(new TabPageChangeListener());
    }
    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            selectedPage = position;
            // This does not check isClick, so a tab tap still recolors the tabs through here when
            // its page changes.
            highlightTab(position);
        }

        /**
         * Any position outside 0 to 2 leaves the colors unchanged.
         */
        private void highlightTab(int position) {
            switch (position) {
                case 0:
                    tabUsable.setTextColor(getResources().getColor(R.color.blue_5db5f2));
                    tabUnusable.setTextColor(getResources().getColor(R.color.grey_666666));
                    tabExpire.setTextColor(getResources().getColor(R.color.grey_666666));

                    break;
                case 1:
                    tabUsable.setTextColor(getResources().getColor(R.color.grey_666666));
                    tabUnusable.setTextColor(getResources().getColor(R.color.blue_5db5f2));
                    tabExpire.setTextColor(getResources().getColor(R.color.grey_666666));

                    break;
                case 2:
                    tabUsable.setTextColor(getResources().getColor(R.color.grey_666666));
                    tabUnusable.setTextColor(getResources().getColor(R.color.grey_666666));
                    tabExpire.setTextColor(getResources().getColor(R.color.blue_5db5f2));

                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int offsetPx) {
            // offsetPx is the pixel offset of the page being scrolled, and 0 means the pager rests
            // on a page, so the cursor is not moved. offsetPx/tabNum is integer division: scrolling
            // a full 1080 px page moves the cursor 360 px.
            if(!isClick && offsetPx!=0){
                // While dragging, a position equal to selectedPage means the drag moves toward the
                // next page, so the cursor moves right from the base: base 0 and offsetPx 540 on a
                // 1080 px page put it at 180.
                if (scrollState == SCROLL_STATE_PRESS) {
                    if (selectedPage == position) {
                        ViewHelper.setTranslationX(ivCursor, currentPositionPix + offsetPx / tabNum);
                    } else {
                        // The reported position is the page to the left, so here the cursor backs
                        // off from the base. For example, with base 360, unit 360 and offsetPx 720,
                        // the cursor sits at 360 - (360 - 240) = 240.
                        ViewHelper.setTranslationX(ivCursor, currentPositionPix - (unitWidth - offsetPx / tabNum));
                    }
                } else if (scrollState == SCROLL_STATE_UP) {
                    // While settling, the page is compared with preSelectedPage; it and
                    // currentPositionPix were both copied from selectedPage at the last state
                    // change.
                    if (preSelectedPage == position) {//向右滑
                        ViewHelper.setTranslationX(ivCursor,currentPositionPix + offsetPx/tabNum);
                    } else {//向左滑
                        ViewHelper.setTranslationX(ivCursor,currentPositionPix - (unitWidth-offsetPx/tabNum));
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (!isClick) {
                // For example, selectedPage 2 and unitWidth 360 give a base of 720.
                currentPositionPix = selectedPage * unitWidth;
                scrollState = state;
                preSelectedPage = selectedPage;
            }
        }
    }

    /**
     * A tab tap turns the pager to its page at once and puts the cursor under the tab; isClick
     * keeps the scroll callbacks from moving the cursor meanwhile.
     */
    private static class UsableTabClickListener implements View.OnClickListener {
        private final InviteAddInterestActivity activity;
        private final int page;

        /**
         * Targets page 0; the two subclasses pass pages 1 and 2 through the second constructor.
         */
        UsableTabClickListener(InviteAddInterestActivity activity) {
            this(activity, 0);
        }

        UsableTabClickListener(InviteAddInterestActivity activity, int page) {
            this.activity = activity;
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            activity.isClick = true;
            activity.mPager.setCurrentItem(page, false);
            // Also set here because ViewPager calls onPageSelected only when the current item
            // actually changes.
            selectedPage = page;
            // Uses the same page * unitWidth rule as the scroll base: page 2 with unitWidth 360
            // puts the cursor at 720.
            ViewHelper.setTranslationX(activity.ivCursor, page * activity.unitWidth);
            activity.isClick = false;
        }
    }

    private static class UnusableTabClickListener extends UsableTabClickListener {
        UnusableTabClickListener(InviteAddInterestActivity activity) {
            super(activity, 1);
        }
    }

    private static class ExpireTabClickListener extends UsableTabClickListener {
        ExpireTabClickListener(InviteAddInterestActivity activity) {
            super(activity, 2);
        }
    }
}
