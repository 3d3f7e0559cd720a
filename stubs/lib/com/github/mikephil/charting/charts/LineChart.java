/*
 * onDraw scales the values between their own minimum and maximum, widening a flat series by one
 * either way so the height never divides by zero. It then lays out the grid, filled area, line,
 * points and labels inside the padding, reusing one Paint and Path and changing style, width and
 * colour before each part. X labels are point numbers from 1, drawn only at every nth point so
 * about twice the width of "00" separates them. The y axis shows only the minimum and maximum.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's line chart (no registry serves the library): a plain View that
 * draws the data given to setData as a line over its filled area, with grid lines and labelled
 * axes as the XAxis/YAxis settings ask. Without data it draws nothing.
 */
public class LineChart extends View {
    private static final int GRID_LINES = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private MarkerView markerView;
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] values = data == null ? new float[0] : data.getValues();
        // With no values nothing is drawn, unlike MPAndroidChart, which writes its no-data text.
        if (values.length == 0) {
            return;
        }
        float min = values[0];
        float max = values[0];
        for (float value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }

        float gap = dp(6);
        float textHeight = paint.getTextSize();
        String maxLabel = label(max);
        float left = getPaddingLeft() + Math.max(paint.measureText(maxLabel), paint.measureText(label(min))) + gap;
        float right = getWidth() - getPaddingRight() - gap;
        float top = getPaddingTop() + textHeight / 2 + gap;
        float bottom = getHeight() - getPaddingBottom() - textHeight - gap;
        if (right <= left || bottom <= top) {
            return;
        }
        float stepX = values.length > 1 ? (right - left) / (values.length - 1) : 0;
        float scaleY = (bottom - top) / (max - min);

        // Grid: horizontal lines for the y axes, vertical ones for the x axis.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (axis.isDrawGridLines()) {
                paint.setColor(axis.getGridColor());
                for (int i = 0; i <= GRID_LINES; i++) {
                    float y = top + (bottom - top) * i / GRID_LINES;
                    canvas.drawLine(left, y, right, y, paint);
                }
            }
        }
        if (xAxis.isDrawGridLines()) {
            paint.setColor(xAxis.getGridColor());
            for (int i = 0; i < values.length; i++) {
                canvas.drawLine(left + stepX * i, top, left + stepX * i, bottom, paint);
            }
        }

        // The area under the line, then the line and its points.
        path.reset();
        for (int i = 0; i < values.length; i++) {
            float x = left + stepX * i;
            float y = bottom - (values[i] - min) * scaleY;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (data.getFillColor() != 0) {
            Path fill = new Path(path);
            fill.lineTo(left + stepX * (values.length - 1), bottom);
            fill.lineTo(left, bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(data.getFillColor());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1.5f));
        paint.setColor(data.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.length; i++) {
            canvas.drawCircle(left + stepX * i, bottom - (values[i] - min) * scaleY, dp(2), paint);
        }

        // The x axis line along the bottom, numbered points under it, the value range on the left.
        paint.setColor(xAxis.getColor());
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        int every = (int) Math.ceil(paint.measureText("00") * 2 / Math.max(stepX, 1));
        for (int i = 0; i < values.length; i += Math.max(every, 1)) {
            canvas.drawText(String.valueOf(i + 1), left + stepX * i, bottom + gap + textHeight * 0.8f, paint);
        }
        paint.setColor(axisLeft.getColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(maxLabel, left - gap / 2, top + textHeight / 3, paint);
        canvas.drawText(label(min), left - gap / 2, bottom + textHeight / 3, paint);
    }

    private static String label(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
