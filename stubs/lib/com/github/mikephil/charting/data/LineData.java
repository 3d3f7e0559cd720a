package com.github.mikephil.charting.data;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's line data (no registry serves the library):
 * the y values in x order, the line colour and the colour filled under the line (0 = no fill).
 * The app's ChartHelper makes it; LineChart.setData draws it.
 */
public class LineData {
    private final float[] values;
    private int color = Color.DKGRAY;
    private int fillColor;

    public LineData(float... values) {
        this.values = values.clone();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float[] getValues() {
        return values.clone();
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }
}
