package exocr.bankcard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the EXOCR bank-card scanner (no registry serves it). There is no camera here, so
 * nothing is scanned and no result comes back. The custom view is still hosted in a frame, as it
 * would be over the camera preview, so code that sizes it can run.
 */
public class BankManager {
    public enum supportOrientations {
        onlyLandscapeLeft
    }

    private static final BankManager INSTANCE = new BankManager();

    public static BankManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
    }

    public void toggleLight(boolean on) {
    }

    public void setCustomView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        new FrameLayout(view.getContext()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindFrame(View frame, Activity activity) {
    }

    public void setSupportOrientations(supportOrientations orientations) {
    }
}
