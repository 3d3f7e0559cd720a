/*
 * Turns horizontal drags on list rows into slide-open menus. setAdapter wraps the adapter so that
 * each row view is a SwipeRow: the adapter's view plus a LinearLayout of buttons placed just past
 * its right edge, revealed by scrolling the row. On a touch-down, either touch method records the
 * start point and the row under it and closes any other open row. checkSwipe then claims the
 * gesture once it is mostly horizontal; later moves slide touchedRow, and the lift snaps it open
 * or shut. openRow is the row left open, cleared when it is closed, when a button is tapped, or
 * when the adapter recycles it.
 */
package com.calvetra.customview.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left under the finger to show a menu of buttons (made by the
 * SwipeMenuCreator). A row opens when slid more than half its menu's width; a tap on a button
 * goes to the OnMenuItemClickListener with the row's position and closes the row. Only one row
 * is open at a time; touching the list closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * System distance a finger must move before a drag counts as a swipe, so that taps and small
     * jitters still reach the list.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Row under the latest touch-down, or null when the touch missed a row. Moves only ever slide
     * this row.
     */
    private SwipeRow touchedRow;
    private SwipeRow openRow;
    private float downX, downY;
    /**
     * touchedRow's horizontal scroll at touch-down, so that dragging an open row continues from
     * its open position.
     */
    private int startScroll;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping here means every view the list shows comes from SwipeAdapter. A null adapter is
        // passed through to clear the list.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down event is seen here before a child can take the gesture, so the state is
            // reset even when a row's own views handle the touch.
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            // Once a swipe starts, the list takes the rest of the gesture from its children.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || checkSwipe(ev)) {
                    // The slide distance is the leftward drag plus the starting scroll, clamped by
                    // slideTo. With a 200-pixel menu, an open row dragged 60 pixels right moves to
                    // 140.
                    touchedRow.slideTo(startScroll + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps open past half the menu width and shuts otherwise. For a 200-pixel
                    // menu, a release at 120 opens fully and a release at 80 closes.
                    if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
                        touchedRow.slideTo(touchedRow.menuWidth());
                        openRow = touchedRow;
                    } else {
                        touchedRow.slideTo(0);
                    }
                    // A cancel copy ends the ListView's own handling of the gesture, so the swipe
                    // is not also taken as a click or a long press.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // getChildAt counts only visible children, so the first visible position is subtracted.
        // Views that are not SwipeRows give a null touchedRow.
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // Touching anywhere other than the open row closes it. Touching the open row leaves it
        // open so it can be dragged shut.
        if (openRow != null && openRow != touchedRow) {
            openRow.slideTo(0);
            openRow = null;
        }
        startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
    }

    private boolean checkSwipe(MotionEvent ev) {
        float dx = downX - ev.getX();
        // A swipe needs a row with a non-empty menu and a move past the slop that is more
        // horizontal than vertical. Vertical moves are left to list scrolling.
        if (!swiping && touchedRow != null && touchedRow.menuWidth() > 0 && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            // Stops ancestors such as a scroll view from intercepting the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    public interface OnMenuItemClickListener {
        /** @param index the button's index in the menu */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** A row: the adapter's view, with the menu laid out to its right. */
    private class SwipeRow extends ViewGroup {
        /**
         * Button container, which moves to child 1 once content is inserted at index 0. It is laid
         * out past the right edge and shown by scrolling.
         */
        private final LinearLayout menuView;
        private View content;
        private SwipeMenu menu;
        /**
         * Adapter position of the bound item, read when a button is tapped, so a recycled row
         * reports the item it now shows.
         */
        private int position;

        SwipeRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            addView(menuView);
        }

        void bind(View content, int position) {
            // The adapter may hand back the same convertView, and swapping only on change avoids
            // removing and re-adding it on each bind.
            if (this.content != content) {
                if (this.content != null) {
                    removeView(this.content);
                }
                this.content = content;
                addView(content, 0);
            }
            this.position = position;
            // Recycled rows start closed, whatever their old scroll.
            scrollTo(0, 0);
        }

        void setMenu(final SwipeMenu menu) {
            this.menu = menu;
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                FrameLayout button = new FrameLayout(getContext());
                button.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageResource(item.getIcon());
                    button.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row closes and openRow is cleared before the listener runs.
                        slideTo(0);
                        openRow = null;
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        int menuWidth() {
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    width += item.getWidth();
                }
            }
            return width;
        }

        void slideTo(int x) {
            // Clamps x to the range 0 through menu width, so a row never slides right of closed or
            // past its last button.
            scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Content takes the list's width and its own natural height. The row and the menu
            // adopt that height, so the buttons are exactly as tall as the item.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu starts at the row's right edge and stays out of view until the row scrolls
            // left by up to the menu's width.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /** Puts each of the adapter's rows into a SwipeRow. */
    private class SwipeAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        SwipeAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Convert views that are not SwipeRows are not reused. A new row gets its menu built
            // once here, and recycled rows keep theirs.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            if (row == null) {
                row = new SwipeRow(getContext());
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row.setMenu(menu);
            }
            // An open row being recycled is shown for another item and closed by bind, so it stops
            // being openRow.
            if (row == openRow) {
                openRow = null;
            }
            // The row's previous content goes back to the wrapped adapter as its convertView.
            row.bind(adapter.getView(position, row.content, row), position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so the list recycles a SwipeRow only into a slot
            // of the same type and its content matches.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
