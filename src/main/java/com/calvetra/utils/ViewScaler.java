/*
 * Multiplies a view tree's pixel sizes by one factor: padding, positive widths, heights and
 * margins, and for text views the text size and extra line spacing. scaleView scales the given
 * view, then reads the ViewGroup's private mChildren array by reflection and recurses into each
 * child, changing the whole subtree in place. Each product is rounded half up to an int.
 */
package com.calvetra.utils;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * 视图全屏拉伸适配器
 *
 */
public class ViewScaler {

    /**
     * 视图缩放
     *
     * @param view 需要缩放的视图
     * @param scale 缩放倍数
     * @return
     */
    public static View scaleView(View view, float scale) {
        // A null view is returned unchanged, which also skips any null slot in the children array.
        if (view != null) {
            scalePadding(view, scale);
            if (view instanceof ViewGroup) {
                View[] childViewArray = null;
                try {
                    // If the field cannot be read, the exception is printed and childViewArray
                    // stays null, so only this view is scaled and its children keep their sizes.
                    Field mChildrenField = ViewGroup.class.getDeclaredField("mChildren");
                    mChildrenField.setAccessible(true);

                    ViewGroup mViewGroup = (ViewGroup) view;
                    childViewArray = (View[]) mChildrenField.get(mViewGroup);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                if (childViewArray == null)
                    return view;

                for (View childView : childViewArray) {
                    scaleView(childView, scale);
                }
            }
        }
        return view;
    }

    private static void scalePadding(View view, float scale) {
        if (view instanceof TextView) {
            scaleTextView((TextView) view, scale);
        }

        // Each side is scaled and rounded separately; for example, padding 10 at scale 1.25 gives
        // 12.5, which rounds to 13.
        view.setPadding(roundToInt(view.getPaddingLeft() * scale), roundToInt(view.getPaddingTop() * scale),
                roundToInt(view.getPaddingRight() * scale), roundToInt(view.getPaddingBottom() * scale));

        LayoutParams lp = view.getLayoutParams();
        scaleLayoutParams(lp, scale);
    }

    public static void scaleLayoutParams(LayoutParams lp, float scale) {
        if (lp != null) {
            // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero are
            // left as they are.
            if (lp.width > 0) {
                lp.width = roundToInt(lp.width * scale);
            }

            if (lp.height > 0) {
                lp.height = roundToInt(lp.height * scale);
            }

            // Zero and negative margins are not scaled, so a margin of -4 stays -4.
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mr = (MarginLayoutParams) lp;
                if (mr.leftMargin > 0) {
                    mr.leftMargin = roundToInt(mr.leftMargin * scale);
                }

                if (mr.rightMargin > 0) {
                    mr.rightMargin = roundToInt(mr.rightMargin * scale);
                }

                if (mr.topMargin > 0) {
                    mr.topMargin = roundToInt(mr.topMargin * scale);
                }

                if (mr.bottomMargin > 0) {
                    mr.bottomMargin = roundToInt(mr.bottomMargin * scale);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private static void scaleTextView(TextView textView, float scale) {
        // getTextSize is in pixels, so the new size is set in pixels too; 30px at scale 1.5
        // becomes 45px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        float lineSpace = 0.0f;
        try {
            // Where getLineSpacingExtra does not exist, the call throws NoSuchMethodError, which
            // is caught here, and the extra spacing is taken as 0.
            lineSpace = textView.getLineSpacingExtra();
        } catch (NoSuchMethodError e) {
        }
        // The spacing multiplier is reset to 1.0, replacing any multiplier set earlier.
        textView.setLineSpacing(lineSpace * scale, 1.0f);
    }

    private static int roundToInt(float x) {
        // HALF_UP rounds halves away from zero, so 12.5 gives 13 and -12.5 gives -13.
        return new BigDecimal(x).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
