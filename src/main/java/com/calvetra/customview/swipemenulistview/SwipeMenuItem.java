/*
 * Holds the settings for one menu button, which SwipeMenuListView reads when it builds a row's
 * buttons.
 */
package com.calvetra.customview.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, width in pixels and icon.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    /**
     * Button width in pixels. The sum over a menu's items is how far a row can slide open.
     */
    private int width;
    /**
     * Drawable resource id. A value of 0 gives the button no icon.
     */
    private int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
