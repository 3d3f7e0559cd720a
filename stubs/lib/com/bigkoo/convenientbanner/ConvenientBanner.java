/*
 * BannerAdapter maps each pager position to an item with position % data.size() and builds a fresh
 * page for it through createPage. With looping on and more than one item, the pager sees
 * LOOP_ROUNDS copies of the items and starts in the middle: for 3 items the count is 600 and
 * setPages starts at 3 * 100 + 0 = 300. Both turnTask and the idle-scroll handler jump back to the
 * same item in the middle round, without animation, when the position comes near either end.
 * Turning runs on a main-looper Handler and is reposted on reattach while turning is set.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ConvenientBanner widget (no registry serves it): a looping banner on the
 * support ViewPager. Each page gets a new holder from the creator, which makes the page's view and
 * fills it with its item. A row of indicator dots follows the page, a Handler turns the pages
 * while turning is on (paused while a finger is down), and a tap on a page reports its item
 * position. Positions given to the listeners are item positions, not pager positions.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** A looping banner offers this many rounds of its items to the pager and starts in the middle. */
    private static final int LOOP_ROUNDS = 200;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final BannerAdapter adapter = new BannerAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> dots = new ArrayList<ImageView>();

    private List<T> data = new ArrayList<T>();
    private CBViewHolderCreator holderCreator;
    private int[] dotDrawables;
    private boolean canLoop = true;
    private boolean turning;
    private long turnDelay;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = adapter.getCount();
            if (data.size() > 1 && count > 1) {
                int current = viewPager.getCurrentItem();
                if (isLooping() && current + 1 >= count - data.size()) {
                    current = middleOf(current % data.size());
                    viewPager.setCurrentItem(current, false);
                }
                viewPager.setCurrentItem(current + 1 < count ? current + 1 : 0, true);
            }
            handler.postDelayed(this, turnDelay);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeForwarder());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        int margin = dp(10);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        holderCreator = creator;
        // A copy, so the caller may refill its own list without the pager seeing it change.
        data = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(isLooping() ? middleOf(0) : 0, false);
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] drawableIds) {
        dotDrawables = drawableIds;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        turning = true;
        turnDelay = autoTurningTime;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, turnDelay);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        int item = currentItem();
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(isLooping() ? middleOf(item) : item, false);
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, turnDelay);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, turnDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private boolean isLooping() {
        return canLoop && data.size() > 1;
    }

    private int middleOf(int item) {
        return data.size() * (LOOP_ROUNDS / 2) + item;
    }

    private int currentItem() {
        return data.isEmpty() ? 0 : viewPager.getCurrentItem() % data.size();
    }

    private void buildDots() {
        indicator.removeAllViews();
        dots.clear();
        if (dotDrawables == null || dotDrawables.length < 2) {
            return;
        }
        int gap = dp(4);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
            dots.add(dot);
        }
        selectDot(currentItem());
    }

    private void selectDot(int item) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == item ? dotDrawables[1] : dotDrawables[0]);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    private View createPage(int item) {
        Context context = getContext();
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View page = holder.createView(context);
        holder.UpdateUI(context, item, data.get(item));
        return page;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return isLooping() ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int item = position % data.size();
            View page = createPage(item);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New pages or a new loop mode rebuild every page.
            return POSITION_NONE;
        }
    }

    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null && !data.isEmpty()) {
                pageChangeListener.onPageScrolled(position % data.size(), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (data.isEmpty()) {
                return;
            }
            int item = position % data.size();
            if (!dots.isEmpty()) {
                selectDot(item);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Back to the middle rounds once a swipe has come to rest near either end.
            if (state == ViewPager.SCROLL_STATE_IDLE && isLooping()) {
                int current = viewPager.getCurrentItem();
                if (current < data.size() || current >= adapter.getCount() - data.size()) {
                    viewPager.setCurrentItem(middleOf(current % data.size()), false);
                }
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
