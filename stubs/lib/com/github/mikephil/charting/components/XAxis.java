package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's x axis (see AxisBase): LineChart draws it along the bottom. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
