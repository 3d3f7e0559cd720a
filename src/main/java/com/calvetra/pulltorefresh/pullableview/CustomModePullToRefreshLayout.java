/*
 * A RelativeLayout that lets its content be dragged down to reveal a header (refresh) or up to
 * reveal a footer (load more). It takes its first three children in order as header, content and
 * footer; the content must implement ScrollableContent. dispatchTouchEvent turns finger movement
 * into the offsets pullDistance and pullUpOffset, and onLayout shifts the children by them. The
 * state moves from INIT to a release state, then REFRESHING or LOADING, then DONE and back to
 * INIT, and RefreshCallback is told on release. After release, TimerHelper posts a tick every 5 ms
 * to RefreshHandler, whose moveBack springs the offsets back; the owner ends the work with
 * onRefreshComplete.
 */
package com.calvetra.pulltorefresh.pullableview;

import com.calvetra.utils.DensityUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetra.customview.RoundProgressBar;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下拉刷新控件
 * 要拉的内容要放在 <com.calvetra.pulltorefresh.pullableview.CustomModePullToRefreshLayout>这里面
 */
public class CustomModePullToRefreshLayout extends RelativeLayout {
    /**
     * 初始状态
     */
    public static final int INIT = 0;
    /**
     * 释放刷新
     */
    public static final int RELEASE_TO_REFRESH = 1;
    /**
     * 正在刷新
     */
    public static final int REFRESHING = 2;
    /**
     * 释放加载
     */
    public static final int RELEASE_TO_LOAD = 3;
    /**
     * 正在加载
     */
    public static final int LOADING = 4;
    /**
     * 操作完毕
     */
    public static final int DONE = 5;

    /**
     * 下拉刚超过头部高度时的布局模式
     */
    public static final int LAYOUT_MODE_JUST = 1;

    /**
     * Current step of the pull state machine. It is normally changed through setState, which
     * updates the header and footer texts and animations along with it.
     */
    int state = INIT;
    /**
     * 刷新回调接口
     */
    private RefreshCallback refreshCallback;

    /**
     * 和上下文相关
     */
    private Context context;
    /**
     * 手指滑动距离与下拉头部滑动距离比，中间会随正切函数变化
     */
    private float dragRate = 2;
    /**
     * 下拉头部高度
     */
    public float pullDistance = 0;
    /**
     * 头部出现的布局模式
     */
    private int layoutMode;
    /**
     * 头部下拉可弹出的阈值
     */
    float headThreshold = 200;
    /**
     * 脚部上拉可弹出的阈值
     */
    float footerThreshold = 200;
    /**
     * 上拉的距离
     */
    float pullUpOffset = 0;
    /**
     * 刷新和加载的旋转动画
     */
    private RotateAnimation headRotateAnim, footerRotateAnim;
    /**
     * 按下及上次触摸的Y坐标
     */
    private float downY, lastY;
    public float cancelThreshold = 8;
    private View headView, contentView, footerView;
    private ImageView footerIcon;
    private TextView headStateText, footerStateText;
    private RoundProgressBar progressBar;
    /**
     * Drives the spring-back. It is started on release or on completion and cancelled on
     * ACTION_DOWN, on detach and when moveBack reaches its resting position.
     */
    TimerHelper timerHelper;
    /**
     * 状态参数
     */
    private int progressValue;
    /**
     * 0 while one finger is tracked; -1 after another pointer goes down or up, which makes the
     * next MOVE skip the offset update and set it back to 0.
     */
    private int touchState;
    /**
     * X position at ACTION_DOWN, compared with later moves to detect a mostly horizontal swipe.
     */
    private int touchX;
    /**
     * 是否已初始化子视图
     */
    private boolean initialized = false;
    /**
     * Set when the user drags again during REFRESHING or LOADING; moveBack then retracts fully
     * instead of stopping at the threshold. ACTION_UP clears it only when released past a
     * threshold.
     */
    boolean isPulling = false;
    /**
     * Both flags are reset to true on every ACTION_DOWN. They are cleared by a mostly horizontal
     * move, or swapped when the offset in one direction runs back to zero, which lets the same
     * drag continue in the other direction.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    /**
     * 图形矩阵
     **/
    private Matrix imageMatrix;

    /**
     * 判断状态的Handler
     */
    Handler refreshHandler = new RefreshHandler(this);

    /**
     * 定时向handler发送消息
     */
    class TimerHelper {
        private TickTask task;
        private Handler handler;
        private Timer timer;

        public TimerHelper(Handler handler) {
            this.handler = handler;
        }

        /**
         * Cancels any previous task first, so only one tick stream runs at a time. The Timer is
         * reused and only recreated after cancel has discarded it; ticks start immediately, with
         * delay 0.
         */
        public void schedule(long period) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new TickTask(handler);
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(task, 0, period);
        }

        /**
         * Also stops the Timer thread, so the next schedule starts a new one.
         */
        public void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        class TickTask extends TimerTask {
            private Handler handler;

            public TickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer's thread and only posts an empty message, so the view work
                // happens on the handler's main-looper thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    final void startTimer() {
        // 5 ms between ticks; with moveBack's smallest step of 8 px, the header retracts at about
        // 1600 px per second or faster.
        timerHelper.schedule(5);
    }

    /**
     * Ends a refresh or load. Type 0 shows the success text, 1 the failure text, and any other
     * value leaves the text unchanged. If the header is still out, DONE waits 1000 ms so the text
     * can be read; otherwise it is set at once and the spring-back starts.
     */
    public void onRefreshComplete(int type) {
        switch (type) {
            case 0:
                headStateText.setText(R.string.refresh_succeed_str);
                break;
            case 1:
                headStateText.setText(R.string.refresh_fail_str);
                break;
        }
        if (pullDistance > 0) {
            DelayHandler delayHandler = new DelayHandler(this);
            delayHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            setState(DONE);
            startTimer();
        }
        // Stops the header ring's rotation started by setState(REFRESHING).
        progressBar.clearAnimation();
    }

    /**
     * 初始化上拉下拉箭头动画
     */
    private void init(Context context) {
        this.context = context;
        // The helper posts to refreshHandler, which is bound to the main looper, so moveBack runs
        // on the UI thread.
        timerHelper = new TimerHelper(refreshHandler);
        LinearInterpolator lir = new LinearInterpolator();
        // Each spinner turns two full circles per 1200 ms at constant speed and repeats until its
        // animation is cleared.
        headRotateAnim = new RotateAnimation(0, 360 * 2,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        headRotateAnim.setInterpolator(lir);
        headRotateAnim.setDuration(1200);// 设置动画持续时间
        headRotateAnim.setRepeatCount(Animation.INFINITE);// 设置重复次数
        headRotateAnim.setRepeatMode(Animation.RESTART);
        footerRotateAnim = new RotateAnimation(0, 360 * 2,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        footerRotateAnim.setInterpolator(lir);
        footerRotateAnim.setDuration(1200);// 设置动画持续时间
        footerRotateAnim.setRepeatCount(Animation.INFINITE);// 设置重复次数
        footerRotateAnim.setRepeatMode(Animation.RESTART);

    }

    /**
     * 设置状态并更新提示
     */
    final void setState(int state) {
        this.state = state;
        // The release states only change their text. REFRESHING and LOADING start the spinners,
        // DONE resets the header ring to 0 and stops the footer spinner, and INIT restores both
        // prompt texts.
        switch (this.state) {
            case INIT:
                headStateText.setText(R.string.pull_to_refresh_str);
                footerStateText.setText(R.string.pullup_to_load_str);
                footerIcon.clearAnimation();
                break;
            case RELEASE_TO_REFRESH:
                headStateText.setText(R.string.release_to_refresh_str);
                break;
            case REFRESHING:
                progressBar.startAnimation(headRotateAnim);
                headStateText.setText(R.string.refreshing_str);
                break;
            case RELEASE_TO_LOAD:
                footerStateText.setText(R.string.release_to_load_str);
                footerIcon.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                footerIcon.setVisibility(View.VISIBLE);
                footerIcon.startAnimation(footerRotateAnim);
                footerStateText.setText(R.string.loading_str);
                break;
            case DONE:
                progressBar.setProgress(0);
                footerIcon.clearAnimation();
                break;
        }
    }

    /**
     * Allows both directions again; called on each ACTION_DOWN and whenever a move fits neither
     * pull case.
     */
    private void resetFlags() {
        canPullDown = true;
        canPullUp = true;
    }

    public CustomModePullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomModePullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomModePullToRefreshLayout);
        // Only this constructor reads refreshLayoutMode from XML; the other constructors leave
        // layoutMode at 0.
        layoutMode = ta.getInt(R.styleable.CustomModePullToRefreshLayout_refreshLayoutMode, 0);
        this.init(context);
        ta.recycle();
    }

    public CustomModePullToRefreshLayout(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        this.refreshCallback = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the timer, so if the view is reattached while still offset, the
        // spring-back resumes here.
        if (pullDistance != 0 || pullUpOffset != 0) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Timer thread so no ticks reach a detached view.
        timerHelper.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling the timer here lets the finger take over from the current offset
                // instead of fighting the spring-back.
                downY = event.getY();
                touchX = (int) event.getX();
                lastY = downY;
                timerHelper.cancel();
                touchState = 0;
                resetFlags();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Compared from the down point: a move more horizontal than vertical disables both
                // pulls until the flags are reset.
                if (Math.abs(touchX - x) > (int) Math.abs(downY - y)) {
                    canPullDown = false;
                    canPullUp = false;
                }
                if (touchState == 0) {
                    // Pull-down applies while the header is already out, or when the content is at
                    // its top, pull-down is allowed and no load is running. The finger's movement
                    // is divided by dragRate, so 40 px of finger movement at dragRate 4 moves the
                    // header 10 px.
                    if (pullDistance > 0 || (((ScrollableContent) contentView).isAtTop() && canPullDown && state != LOADING)) {
                        pullDistance += (event.getY() - lastY) / dragRate;
                        // Pushing back past zero clamps the offset and hands the rest of this drag
                        // to the pull-up side.
                        if (pullDistance < 0) {
                            pullDistance = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        // The offset is capped at the layout's own measured height.
                        if (pullDistance > getMeasuredHeight())
                            pullDistance = getMeasuredHeight();
                        if (state == REFRESHING) {
                            isPulling = true;
                        }
                    } else if (pullUpOffset < 0 || (((ScrollableContent) contentView).isAtBottom() && canPullUp && state != REFRESHING)) {
                        pullUpOffset += (event.getY() - lastY) / dragRate;
                        if (pullUpOffset > 0) {
                            pullUpOffset = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpOffset < -getMeasuredHeight())
                            pullUpOffset = -getMeasuredHeight();
                        if (state == LOADING) {
                            isPulling = true;
                        }
                    } else {
                        resetFlags();
                    }
                } else {
                    // The skipped move means a change of tracked finger does not jump the offsets;
                    // lastY is still updated below.
                    touchState = 0;
                }
                lastY = event.getY();
                // dragRate = 2 + 2 * tan(pi/2 * total offset / height). With a height of 1000 it
                // is 2 at 0 and 4 at 500, and it grows without bound near 1000, so the pull gets
                // stiffer the further it goes.
                dragRate = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDistance + Math.abs(pullUpOffset))));
                if (pullDistance != 0 || pullUpOffset != 0)
                    requestLayout();
                // Crossing headThreshold turns INIT into RELEASE_TO_REFRESH. Dropping back to or
                // below it returns to INIT, also from DONE, so a new pull can start while the
                // header is still settling.
                if (pullDistance > 0) {
                    if (pullDistance <= headThreshold && (state == RELEASE_TO_REFRESH || state == DONE)) {
                        setState(INIT);
                    }
                    if (pullDistance >= headThreshold && state == INIT) {
                        setState(RELEASE_TO_REFRESH);
                    }
                } else if (pullUpOffset < 0) {
                    // The same threshold rule for the footer, measured on the size of the negative
                    // pullUpOffset.
                    if (-pullUpOffset <= footerThreshold && (state == RELEASE_TO_LOAD || state == DONE)) {
                        setState(INIT);
                    }
                    if (-pullUpOffset >= footerThreshold && state == INIT) {
                        setState(RELEASE_TO_LOAD);
                    }
                }
                // Past 8 px of total offset, the children receive ACTION_CANCEL instead of the
                // move, so the content abandons its own handling of the gesture, such as a pending
                // click.
                if (pullDistance + Math.abs(pullUpOffset) > 8) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                // At or past the threshold the ring shows 100 minus dip2px(context, 2). Below it
                // the fill is proportional: 100 px of a 200 px threshold gives 50.
                int supplement = DensityUtils.dip2px(context, 2);
                if (pullDistance >= headThreshold) {
                    progressBar.setProgress(100 - supplement);
                } else if (pullDistance < headThreshold) {
                    progressValue = (int) ((pullDistance * 100) / headThreshold);
                    progressBar.setProgress(progressValue);
                } else if (pullDistance < 0) {
                    progressValue = 0;
                    progressBar.setProgress(progressValue);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Released at or below a threshold, a drag made during a refresh keeps isPulling
                // set, so moveBack retracts fully.
                if (pullDistance > headThreshold || -pullUpOffset > footerThreshold)
                    isPulling = false;
                // Releasing in a release state starts the work and notifies the callback; in any
                // other state the view just springs back.
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    if (refreshCallback != null) {
                        refreshCallback.onPullDown(CustomModePullToRefreshLayout.this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    setState(LOADING);
                    if (refreshCallback != null) {
                        refreshCallback.onPullUp(CustomModePullToRefreshLayout.this);
                    }
                }
                // The spring-back starts in every case; while work is running, moveBack stops at
                // the threshold.
                startTimer();
                break;
        }
        // Children still get the event, possibly turned into ACTION_CANCEL above. Returning true
        // keeps this layout receiving the rest of every gesture.
        super.dispatchTouchEvent(event);
        return true;
    }

    private void initViews() {
        // The header must contain state_tv and progressbar, and the footer loadstate_tv and
        // loading_icon.
        headStateText = (TextView) headView
                .findViewById(R.id.state_tv);
        progressBar = (RoundProgressBar) headView
                .findViewById(R.id.progressbar);
        footerStateText = (TextView) footerView.findViewById(R.id.loadstate_tv);
        footerIcon = (ImageView) footerView.findViewById(R.id.loading_icon);
        // MATRIX scale type makes the footer icon draw through imageMatrix.
        footerIcon.setScaleType(ImageView.ScaleType.MATRIX);
        // 图形变化矩阵实例化
        imageMatrix = new Matrix();
        footerIcon.setImageMatrix(imageMatrix);
    }

    /**
     * 布局展现时的参数设置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            // On the first layout only, the children are taken by position and each threshold
            // becomes the measured height of the first child of the header or footer.
            if (!initialized) {
                headView = getChildAt(0);
                contentView = getChildAt(1);
                footerView = getChildAt(2);
                initialized = true;
                initViews();
                headThreshold = ((ViewGroup) headView).getChildAt(0).getMeasuredHeight();
                footerThreshold = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
            }
            // The header is positioned here only in LAYOUT_MODE_JUST, ending where the content
            // starts, and the footer is hidden. For example, an offset of 120 with a header height
            // of 300 puts the header at -180..120.
            if (layoutMode == LAYOUT_MODE_JUST) {
                headView.layout(0, (int) (pullDistance + pullUpOffset) - headView.getMeasuredHeight(), headView.getMeasuredWidth(), (int) (pullDistance + pullUpOffset));
                footerView.setVisibility(View.GONE);
            }
            // Content and footer move by the same combined offset, with the footer directly below
            // the content; a negative pullUpOffset lifts both to reveal the footer.
            footerView.layout(0, (int) (pullDistance + pullUpOffset) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(), (int) (pullDistance + pullUpOffset) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
            contentView.layout(0, (int) (pullDistance + pullUpOffset), contentView.getMeasuredWidth(), (int) (pullDistance + pullUpOffset) + contentView.getMeasuredHeight());
        } catch (Exception e) {
            // Any layout error is printed and swallowed, and this pass positions nothing further.
            e.printStackTrace();
        }
    }


    /**
     * One timer tick: the header and footer move back towards where they rest. While refreshing
     * or loading (and not pulled again), the header or footer stays out at its threshold; after
     * DONE it goes all the way back and the state returns to INIT.
     */
    private void moveBack() {
        // Step per tick = 8 + 5 * tan(pi/2 * total offset / height): 8 px when nearly closed and
        // 13 px at half the height, so a long pull returns faster.
        float speed = 8 + 5 * (float) Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDistance + Math.abs(pullUpOffset)));
        // While REFRESHING and not dragged again, the header snaps to the threshold once it
        // reaches it and the timer stops, leaving the header showing. The footer does the same
        // while LOADING.
        if (!isPulling && state == REFRESHING && pullDistance <= headThreshold) {
            pullDistance = headThreshold;
            timerHelper.cancel();
        } else if (!isPulling && state == LOADING && -pullUpOffset <= footerThreshold) {
            pullUpOffset = -footerThreshold;
            timerHelper.cancel();
        } else {
            // Both offsets shrink towards zero without crossing it.
            pullDistance = Math.max(0, pullDistance - speed);
            pullUpOffset = Math.min(0, pullUpOffset + speed);
            if (pullDistance == 0 && pullUpOffset == 0) {
                // Once fully closed the state returns to INIT, unless work is still running; in
                // that case it waits for onRefreshComplete.
                if (state != REFRESHING && state != LOADING) {
                    setState(INIT);
                }
                timerHelper.cancel();
            }
        }
        requestLayout();
    }

    /**
     * Runs the timer's ticks on the main thread.
     */
    static class RefreshHandler extends Handler {
        private final WeakReference<CustomModePullToRefreshLayout> layout;

        RefreshHandler(CustomModePullToRefreshLayout layout) {
            // Bound to the main looper, so ticks sent from the Timer thread are handled on the UI
            // thread.
            super(Looper.getMainLooper());
            this.layout = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomModePullToRefreshLayout target = layout.get();
            // Ticks that arrive after the view has been collected are dropped.
            if (target != null) {
                target.moveBack();
            }
        }
    }

    /**
     * Ends a refresh after the result text has been readable for a while.
     */
    static class DelayHandler extends Handler {
        private final WeakReference<CustomModePullToRefreshLayout> layout;

        DelayHandler(CustomModePullToRefreshLayout layout) {
            super(Looper.getMainLooper());
            this.layout = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomModePullToRefreshLayout target = layout.get();
            if (target != null) {
                // Runs once onRefreshComplete's 1000 ms delay has passed: it sets DONE and starts
                // the spring-back, unless the view is gone.
                target.setState(DONE);
                target.startTimer();
            }
        }
    }

    /**
     * 刷新回调接口
     */
    public interface RefreshCallback {
        /**
         * Called on the UI thread when the user releases past the header threshold; the owner ends
         * the work with onRefreshComplete.
         */
        public void onPullDown(CustomModePullToRefreshLayout layout);

        /**
         * Called the same way when the user releases past the footer threshold.
         */
        public void onPullUp(CustomModePullToRefreshLayout layout);
    }

}
