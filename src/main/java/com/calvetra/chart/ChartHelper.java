package com.calvetra.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

/**
 * Builds the rate curve the older product page draws: count points starting at start and rising
 * by step each point, never above max.
 */
public final class ChartHelper {

    private ChartHelper() {
    }

    public static LineData createData(int count, double start, double step, double max) {
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) Math.min(start + i * step, max);
        }
        return new LineData(values);
    }

    /**
     * Fills the area under the line with fillColor and hands the data to the chart.
     */
    public static void setupChart(LineChart chart, LineData data, int fillColor) {
        data.setFillColor(fillColor);
        chart.setData(data);
    }
}
