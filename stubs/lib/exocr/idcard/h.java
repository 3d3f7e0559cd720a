package exocr.idcard;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the EXOCR ID-card scanner under its shrunk name (UserCertificateActivity):
 * a() = IdCardOcr.getInstance, s() = stop, b(boolean) = toggleLight, a(View) = setCustomView,
 * a(View, Activity) = bindFrame.
 */
public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    public void s() {
        IdCardOcr.getInstance().stop();
    }

    public void b(boolean on) {
        IdCardOcr.getInstance().toggleLight(on);
    }

    public void a(View view) {
        IdCardOcr.getInstance().setCustomView(view);
    }

    public void a(View frame, Activity activity) {
        IdCardOcr.getInstance().bindFrame(frame, activity);
    }
}
