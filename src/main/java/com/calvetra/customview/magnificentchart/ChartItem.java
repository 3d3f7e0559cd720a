package com.calvetra.customview.magnificentchart;

/**
 * One slice of a MagnificentChart: a name, its value and its colour.
 */
public class ChartItem {

    final String title;
    final double value;
    final int color;

    public ChartItem(String title, double value, int color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }
}
