/*
 * Builds a grid of 42 day cells from the adapter's item view builder, and keeps a date array
 * beside it at the same indexes. setSeedDate stores the page's date and calls update, which fills
 * that array and binds each cell; the click listeners, onDraw and dispatchDraw all read the array
 * afterwards. A cell shows its selected state as of the last update, so update has to run again
 * after the adapter's selection or marks change. onDraw paints the selection circle before the
 * children draw, and dispatchDraw paints the mark dots after them.
 */
package com.calvetra.customview.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.calvetra.customview.calendar.CalendarUtils;
import com.calvetra.customview.calendar.component.CalendarAttr;
import com.calvetra.customview.calendar.component.CalendarViewAdapter;
import com.calvetra.customview.calendar.model.CalendarDate;

/**
 * One page of the calendar: seven columns from Sunday, six rows. A week page fills the first row
 * with the week of its seed date; a month page fills the rows from the Sunday on or before the
 * month's first day. The selected day gets a round mark, days with repayments a dot.
 */
public class CalendarPage extends ViewGroup {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final CalendarViewAdapter adapter;
    /**
     * Cells and dates share indexes: index i sits in row i / 7 and column i % 7, and a null date
     * means the cell shows no day.
     */
    private final View[] cells = new View[ROWS * COLUMNS];
    private final CalendarDate[] dates = new CalendarDate[ROWS * COLUMNS];
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null until setSeedDate runs, and update does nothing while it is null.
     */
    private CalendarDate seedDate;

    public CalendarPage(Context context, CalendarViewAdapter adapter) {
        super(context);
        this.adapter = adapter;
        // A ViewGroup skips onDraw by default, so without this the selection circle would never be
        // painted.
        setWillNotDraw(false);
        selectPaint.setColor(0xFF217AFF);
        markPaint.setColor(0xFFFF4C2E);
        for (int i = 0; i < cells.length; i++) {
            // Each listener keeps its own index and reads dates at click time, so it reports
            // whatever date the latest update put in that slot.
            final int index = i;
            cells[i] = adapter.getItemViewBuilder().build(this);
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dates[index] != null) {
                        CalendarPage.this.adapter.onDayClicked(dates[index]);
                    }
                }
            });
            addView(cells[i]);
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void setSeedDate(CalendarDate seedDate) {
        this.seedDate = seedDate;
        update();
    }

    /** Redraws the days, the selection and the marks. */
    public void update() {
        if (seedDate == null) {
            return;
        }
        boolean week = adapter.getCalendarType() == CalendarAttr.CalendayType.WEEK;
        // On a month page, if the 1st of the month is a Wednesday, first is three days earlier, so
        // cells 0 to 2 hold days of the month before.
        CalendarDate first = CalendarUtils.getWeekStart(week ? seedDate
                : new CalendarDate(seedDate.getYear(), seedDate.getMonth(), 1));
        for (int i = 0; i < cells.length; i++) {
            // A week page uses only cells 0 to 6. The other 35 cells are set INVISIBLE rather than
            // GONE, so they keep their slots and the grid still lays out six rows.
            if (week && i >= COLUMNS) {
                dates[i] = null;
                cells[i].setVisibility(INVISIBLE);
                continue;
            }
            CalendarDate date = first.plusDays(i);
            dates[i] = date;
            cells[i].setVisibility(VISIBLE);
            // On a month page, the leading and trailing days of the next and previous months bind
            // with inMonth false; on a week page every day counts as in month.
            boolean inMonth = week || date.getMonth() == seedDate.getMonth();
            adapter.getItemViewBuilder().bind(cells[i], date, inMonth, date.equals(adapter.getSelectedDate()));
        }
        // The draw passes read dates, so the page must repaint once they change.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops the remainder: a page 1000 px wide gives cells 142 px wide,
        // leaving 6 px unused at the right.
        int cellSpecW = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellSpecH = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (View cell : cells) {
            cell.measure(cellSpecW, cellSpecH);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellW = (r - l) / COLUMNS;
        int cellH = (b - t) / ROWS;
        for (int i = 0; i < cells.length; i++) {
            // For example, i = 9 lands in column 2 of row 1, at left 2 * cellW and top cellH.
            int left = (i % COLUMNS) * cellW;
            int top = (i / COLUMNS) * cellH;
            cells[i].layout(left, top, left + cellW, top + cellH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < cells.length; i++) {
            if (dates[i] != null && dates[i].equals(adapter.getSelectedDate())) {
                View cell = cells[i];
                // The circle's diameter is 80% of the cell's shorter side, centred on the cell.
                float radius = Math.min(cell.getWidth(), cell.getHeight()) * 0.4f;
                canvas.drawCircle((cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f,
                        radius, selectPaint);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the dots sit on top of the cell views.
        super.dispatchDraw(canvas);
        for (int i = 0; i < cells.length; i++) {
            if (dates[i] != null && adapter.isMarked(dates[i])) {
                View cell = cells[i];
                // The radius is 5% of the cell height, and the centre is three radii above the
                // bottom: a 100 px cell gets a 5 px dot centred 15 px above its bottom edge.
                float radius = cell.getHeight() * 0.05f;
                canvas.drawCircle((cell.getLeft() + cell.getRight()) / 2f, cell.getBottom() - radius * 3,
                        radius, markPaint);
            }
        }
    }
}
