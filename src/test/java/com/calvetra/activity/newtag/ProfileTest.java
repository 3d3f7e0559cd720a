/*
 * Runs the profile screen against the backend with native graphics, so real bitmaps can be
 * created, compressed and decoded. The test renames the user through the nickname screen, then
 * feeds a generated picture to the screen as the chooser's result, confirms the crop and fetches
 * the uploaded avatar from the stub backend's URL to check its size. photo writes that picture
 * into the cache dir, and text reads a TextView's text. The user is logged in before each test.
 */
package com.calvetra.activity.newtag;

import static com.calvetra.TestSupport.answer;
import static com.calvetra.TestSupport.tap;
import static com.calvetra.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.stub.StubBackend;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The profile's nickname and avatar (the delivery address: AddressTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    @Test
    public void theNicknameChangesAndAPickedPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        MyInfoActivity info = open();
        assertEquals("小张", text(info, R.id.tv_user_name));
        tap(info.findViewById(R.id.rl_user_name));
        // answer handles the nickname screen the tap started; the lambda checks the current name,
        // replaces it and taps the right-hand text to save.
        answer(info, SetNickNameActivity.class, a -> {
            assertEquals("小张", text(a, R.id.edt_username));
            ((EditText) a.findViewById(R.id.edt_username)).setText("张三丰abc");
            tap(a.findViewById(R.id.tv_right_text));
        });
        // The success toast follows the backend's reply; only after it is the new name read back
        // on the profile.
        waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三丰abc", text(info, R.id.tv_user_name));

        // The storage permission is granted before the avatar row is tapped, ahead of the gallery
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.rl_user_head));
        // The avatar row opens a popup; its photo button starts a chooser for a result.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // The result carries a file Uri to an 800 by 600 picture, as a gallery app would return
        // one.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(800, 600))));
        answer(info, ClipImageActivity.class, a -> tap(a.findViewById(R.id.tv_clip_ok)));
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = AppPrefs.getUserValue("avatar", "");
        // The avatar URL saved in the user's prefs points into the stub backend's image path, so
        // it can be opened directly.
        assertTrue(avatar.startsWith(StubBackend.BASE + "img/"));
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // The 800 by 600 picture comes back as 400 by 400, so the crop and the upload produce
            // a square of this size.
            assertEquals(400, uploaded.getWidth());
            assertEquals(400, uploaded.getHeight());
        }
    }

    private static MyInfoActivity open() {
        // The screen is opened with a balance extra.
        return Robolectric.buildActivity(MyInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyInfoActivity.class).putExtra("balance", "50000.00")).setup().get();
    }

    /** A picture in the gallery: w x h, blue with a red band. */
    private static File photo(int w, int h) throws Exception {
        // Fills an ARGB_8888 bitmap with blue and paints rows h/3 up to h/2 exclusive red; for h =
        // 600 that is rows 200 to 299, so the picture is not a single color.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < w; x++) {
            for (int y = h / 3; y < h / 2; y++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality figure of 100 has no effect on the bytes written.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
