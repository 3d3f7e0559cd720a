package exocr.a;

import android.content.Context;

import exocr.core.OcrManager;

/**
 * Stand-in for the EXOCR engine under its shrunk name (UserCertificateActivity):
 * a() = OcrManager.getInstance, a(Context) = init, b() = release.
 */
public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(Context context) {
        OcrManager.getInstance().init(context);
    }

    public void b() {
        OcrManager.getInstance().release();
    }
}
