package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's axis settings (no registry serves the library), under the shrunk
 * setter names YLiProductDetailActivity calls: b(int) = colour of the axis line and its labels,
 * b(boolean) = draw grid lines, a(int) = grid line colour. LineChart reads them when it draws.
 */
public abstract class AxisBase {
    private int color = Color.DKGRAY;
    private boolean drawGridLines = true;
    private int gridColor = Color.LTGRAY;

    public void b(int color) {
        this.color = color;
    }

    public void b(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void a(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getColor() {
        return color;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public int getGridColor() {
        return gridColor;
    }
}
