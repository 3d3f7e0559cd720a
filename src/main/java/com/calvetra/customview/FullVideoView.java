/*
 * A VideoView that ignores its parent's measure specs and always measures itself to the full size
 * of the default display.
 */
package com.calvetra.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

public class FullVideoView extends VideoView {

    public FullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullVideoView(Context context,AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Neither measure spec is read. The result is the display's pixel width and height, so a
        // 1080x1920 screen gives a 1080x1920 view.
        WindowManager wm = (WindowManager)getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        setMeasuredDimension(width,height) ;

    }

}
