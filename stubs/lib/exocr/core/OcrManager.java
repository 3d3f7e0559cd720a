package exocr.core;

import android.content.Context;

/**
 * Stand-in for the EXOCR engine (no registry serves it): there is no recognition engine here, so
 * there is nothing to load or release.
 */
public class OcrManager {
    private static final OcrManager INSTANCE = new OcrManager();

    public static OcrManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void release() {
    }
}
