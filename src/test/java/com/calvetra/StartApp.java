package com.calvetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.cfg.Config;
import com.calvetra.stub.StubBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user would: `mvn -B -ntp test -Pstart` runs only this class (its name matches
 * none of surefire's test patterns, so a plain `mvn test` skips it). It starts the stand-in backend,
 * grants Config.PERMISSIONS as a user tapping "allow" would, opens the manifest's launcher, runs the
 * clock, follows the screens the app starts, then prints the visible screen (activity, texts, a dialog
 * or toast on top) and saves target/screens/start-&lt;Activity&gt;.png.
 * -Dstart.activity=fully.qualified.Activity opens another screen first; -Dstart.seconds=N (default 8).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend.start();
        shadowOf(app).grantPermissions(Config.PERMISSIONS);
        freeStorage();
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? launcherIntent(app) : new Intent(Intent.ACTION_MAIN).setClassName(app, name);
        long seconds = Long.parseLong(System.getProperty("start.seconds", "8"));
        Activity a = run(app, intent, seconds).get();
        System.out.println("=== visible screen after " + seconds + " s: " + a.getClass().getName()
                + (a.isFinishing() ? " (finishing)" : ""));
        dump(a.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("dialog on top:");
            dump(d.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        }
        File f = new File("target/screens/start-" + a.getClass().getSimpleName() + ".png");
        save(a.getWindow().getDecorView(), f);
        System.out.println("screenshot: " + f.getPath());
    }

    /** The launcher's intent, with the runtime permissions granted first and free storage. */
    public static Intent launcherIntent(Application app) {
        shadowOf(app).grantPermissions(Config.PERMISSIONS);
        freeStorage();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        return intent;
    }

    /**
     * Free space on /data as a phone has it (the host's StatFs reports none, so MainActivity's update
     * check, which wants 20 MiB first, would toast 手机内存不足 on every start).
     */
    public static void freeStorage() {
        ShadowStatFs.registerStats("/data", 100000, 100000, 100000);
    }

    /**
     * Opens the intent's activity and runs the clock for the given seconds in 100 ms steps, giving
     * background work a moment between steps; each activity the app starts is opened in turn.
     * Returns the one on top.
     */
    public static ActivityController<? extends Activity> run(Application app, Intent intent, long seconds) throws Exception {
        ActivityController<? extends Activity> top = launch(intent);
        for (long t = 0; t < seconds * 1000; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() == null) {
                    ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
                    if (ri == null) {
                        System.out.println("ignored intent for another app: " + next);
                        next = shadowOf(app).getNextStartedActivity();
                        continue;
                    }
                    next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                }
                ActivityController<? extends Activity> old = top;
                top = launch(next);
                if (old.get().isFinishing()) {
                    old.pause().stop().destroy();
                } else {
                    old.pause().stop();
                }
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return top;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("launching " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Prints each shown TextView with text: its class, id, text and place on the screen. */
    public static void dump(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            Rect r = new Rect();
            String text = t.getText().toString();
            if (text.isEmpty() && t.getHint() != null) {
                text = "hint: " + t.getHint();
            }
            if (t.getGlobalVisibleRect(r) && (!text.isEmpty() || t instanceof EditText)) {
                System.out.println("  " + v.getClass().getSimpleName() + idName(v) + " \"" + text + "\" at " + r.toShortString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i));
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void save(View root, File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
