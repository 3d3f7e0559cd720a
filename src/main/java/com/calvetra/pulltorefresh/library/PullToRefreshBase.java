package com.calvetra.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wljr.wanglibao.R;

/**
 * A vertical layout around one scrolling view (getRefreshableView). Pulling down while that view
 * is at its top shows a header; released past the threshold it starts a refresh and tells the
 * listener. With Mode.BOTH, pulling up at the bottom does the same with a footer. The header
 * stays out until onRefreshComplete(). Children given in XML go into the refreshable view; the XML
 * attribute ptrMode (disabled, pullFromStart, both) sets the Mode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pulling at all. */
        DISABLED,
        /** Pull down from the top only. */
        PULL_FROM_START,
        /** Pull down from the top and up from the bottom. */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A refresh listener that is told which end was pulled. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Finger travel is divided by this, so the header follows at half speed. */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mThreshold;
    private final int mTouchSlop;
    private boolean mAddingInternal;

    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    /** true while the pull (or refresh) is at the top, false at the bottom. */
    private boolean mFromStart = true;
    private float mInitialX, mInitialY;

    @SuppressWarnings("rawtypes")
    private OnRefreshListener mOnRefreshListener;
    @SuppressWarnings("rawtypes")
    private OnRefreshListener2 mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // ptrMode in XML: the Mode by its ordinal (0 disabled, 1 pull from start, 2 both)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
        a.recycle();

        mHeaderView = createIndicator(context);
        mFooterView = createIndicator(context);
        mRefreshableView = createRefreshableView(context, attrs);

        mAddingInternal = true;
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mAddingInternal = false;
    }

    /** Builds the view that scrolls and is refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mAddingInternal) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("children go into the refreshable view");
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<? super T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<? super T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header as refreshing and starts a refresh, as a pull down would. */
    public void setRefreshing() {
        if (!mRefreshing) {
            startRefreshing(true);
        }
    }

    /** Ends the refresh: header and footer go back. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        setIndicatorHeight(mHeaderView, 0);
        setIndicatorHeight(mFooterView, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (!mBeingDragged && Math.abs(dy) > mTouchSlop
                        && Math.abs(dy) > Math.abs(ev.getX() - mInitialX)) {
                    if (dy > 0 && !mRefreshableView.canScrollVertically(-1)) {
                        beginDrag(true, ev.getY());
                    } else if (dy < 0 && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
                        beginDrag(false, ev.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty list).
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    float dy = ev.getY() - mInitialY;
                    if (dy > mTouchSlop) {
                        beginDrag(true, ev.getY());
                    } else if (dy < -mTouchSlop && mMode == Mode.BOTH) {
                        beginDrag(false, ev.getY());
                    }
                }
                if (mBeingDragged) {
                    float distance = (ev.getY() - mInitialY) / FRICTION;
                    int height = (int) Math.max(0, mFromStart ? distance : -distance);
                    TextView indicator = mFromStart ? mHeaderView : mFooterView;
                    setIndicatorHeight(indicator, height);
                    if (mFromStart) {
                        indicator.setText(height >= mThreshold ? "释放立即刷新" : "下拉刷新");
                    } else {
                        indicator.setText(height >= mThreshold ? "释放加载更多" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    TextView indicator = mFromStart ? mHeaderView : mFooterView;
                    if (indicator.getLayoutParams().height >= mThreshold) {
                        startRefreshing(mFromStart);
                    } else {
                        setIndicatorHeight(indicator, 0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void beginDrag(boolean fromStart, float y) {
        mBeingDragged = true;
        mFromStart = fromStart;
        mInitialY = y;
    }

    @SuppressWarnings("unchecked")
    private void startRefreshing(boolean fromStart) {
        mRefreshing = true;
        mFromStart = fromStart;
        TextView indicator = fromStart ? mHeaderView : mFooterView;
        indicator.setText(fromStart ? "正在刷新..." : "正在加载...");
        setIndicatorHeight(indicator, mThreshold);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.GRAY);
        return view;
    }

    private static void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            indicator.setLayoutParams(params);
        }
    }
}
