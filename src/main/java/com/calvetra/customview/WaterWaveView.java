package com.calvetra.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The water flask set by percent: setPercent fills it and starts the wave.
 */
public class WaterWaveView extends WaterWaveProgress {

    public WaterWaveView(Context context) {
        super(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(int percent) {
        setProgress(percent);
        startWave();
    }
}
