/*
 * Sets up an ultra-ptr PtrFrameLayout with a built-in text header that is both the header view and
 * a UI handler, so the frame's refresh callbacks rewrite its label. The label shows the pull text
 * until the drag passes the frame's refresh offset, then switches to the release text. It shows
 * the refreshing text when a refresh begins and the done text when it completes.
 */
package com.calvetra.customview.ultra.headview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * An ultra-ptr PtrFrameLayout with the app's header: one line saying to pull, to release,
 * that it is refreshing, or that it is done. The layout's one child is the content.
 */
public class PtrRefreshFrame extends PtrFrameLayout {

    public PtrRefreshFrame(Context context) {
        this(context, null);
    }

    public PtrRefreshFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        HeadView header = new HeadView(context);
        // The same view is also added as a handler; as a header view alone it would be displayed
        // but never updated.
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    private static class HeadView extends TextView implements PtrUIHandler {

        HeadView(Context context) {
            super(context);
            // Converts 16 dp of vertical padding to pixels; with one line of text, this padding
            // sets the header's height.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    getResources().getDisplayMetrics());
            setPadding(0, pad, 0, pad);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Acts only before release while the finger is down. Moving back above the offset
            // before letting go returns the label to the pull text.
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
                int offset = indicator.getCurrentPosY();
                setText(offset >= frame.getOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
            }
        }
    }
}
