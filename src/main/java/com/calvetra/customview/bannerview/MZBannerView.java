/*
 * Puts a ViewPager and a row of dot views in a FrameLayout. setPages copies the data, installs a
 * fresh adapter that makes each page with its own holder, and rebuilds one dot per item. start()
 * arms a runnable that advances one page every 3000 ms and re-posts itself. Touch, attach and
 * detach remove or re-arm that runnable, and `running` records whether it should be armed. Every
 * page change, by swipe or by timer, recolours the dots through the page-change listener.
 */
package com.calvetra.customview.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by holders from a list of data, turning by themselves every three seconds
 * after start() (and wrapping round), with a dot per page at the bottom. A touch holds the
 * turning until the finger lifts; a tap on a page goes to the click listener.
 */
public class MZBannerView<T> extends FrameLayout {

    /**
     * Milliseconds between automatic turns, and the wait before turning resumes after a touch or a
     * reattach.
     */
    private static final int INTERVAL = 3000;

    /**
     * The pager fills the frame; the indicator is added after it, so it draws on top.
     */
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<T> data = new ArrayList<>();
    private BannerHolderCreator creator;
    private BannerClickListener clickListener;
    /**
     * True between start() and pause(). This flag, not whether a callback is queued, decides
     * whether turning resumes after a touch or a reattach.
     */
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages nothing moves but the runnable keeps rescheduling. The modulo
            // wraps the last page to the first: with 3 pages, item 2 goes to 0.
            if (data.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
            }
            // The runnable always re-posts itself; only removeCallbacks in pause, touch handling
            // or detach stops it.
            postDelayed(this, INTERVAL);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id gives the pager a unique id, which view state saving and restoring go by.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with swipes and automatic turns alike.
                updateIndicator(position);
            }
        });
    }

    /**
     * Converts dp to px, truncating any fraction.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setPages(List<T> pages, BannerHolderCreator creator) {
        this.creator = creator;
        // The data is copied into this view's own list, so later changes to the caller's list do
        // not reach the pager; null gives an empty banner.
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        // A new adapter makes the pager rebuild every page with the new creator. creator must be
        // non-null whenever pages is not empty, because instantiateItem calls it.
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Marks the first dot.
        updateIndicator(0);
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable on every update: white for the current page and
            // half-transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }

    /** Starts turning the pages. */
    public void start() {
        // Pausing first keeps repeated start() calls from queuing two runnables.
        pause();
        running = true;
        postDelayed(turn, INTERVAL);
    }

    /** Stops turning the pages. */
    public void pause() {
        running = false;
        removeCallbacks(turn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Putting a finger down cancels the queued turn, so the page does not move under the
        // finger.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turn);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
            // ACTION_CANCEL is handled like a lift, so a gesture taken by a parent still restarts
            // turning. The old callback is removed before posting so only one stays queued, and a
            // full interval starts over. This happens only when running, so a paused banner stays
            // paused.
            removeCallbacks(turn);
            postDelayed(turn, INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach removed the runnable but left running set, so reattaching resumes turning.
        if (running) {
            removeCallbacks(turn);
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped so the runnable does not keep firing while the view is off the
        // window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface BannerClickListener {
        void onBannerClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets its own holder. The cast is unchecked because the creator returns a
            // raw BannerHolder.
            BannerHolder<T> holder = creator.createHolder();
            View page = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, data.get(position));
            // position is captured per page, so a click reports that page's data index.
            // clickListener is read at click time, so a listener set later also applies to pages
            // that already exist.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(v, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object, matching isViewFromObject's identity check.
            container.removeView((View) object);
        }
    }
}
