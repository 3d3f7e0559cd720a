package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's y axis (see AxisBase): the left one labels the values. */
public class YAxis extends AxisBase {
}
