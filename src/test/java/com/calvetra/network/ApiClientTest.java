/*
 * Calls ApiClient against BackendTest's backend. Each callback becomes a return value through ask,
 * which idles the main looper until one of the three listener methods stores an answer or ten
 * seconds pass. The first test registers a phone number, signs out, signs in, reads the profile
 * and tries a wrong password, checking the session id and token in AppPrefs between steps. The
 * second test loads a product page online, then drops the network, and expects the same JSON for
 * that page but a network error for the profile.
 */
package com.calvetra.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calvetra.BackendTest;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.RequestCallbacks.ResponseListener;
import com.calvetra.utils.AppPrefs;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's calls through ApiClient, answered by the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends BackendTest {
    /**
     * The request id passed to every call; ask checks that each success or error callback hands
     * the same id back.
     */
    private static final int ID = 7;
    private final ApiClient api = ApiClient.getInstance();
    private Activity act;

    @Before
    public void setUp() throws Exception {
        // A plain Activity serves as the context that every ApiClient call takes.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void userRegistersLogsInAndLaterCallsAreAnsweredAsThatUser() throws Exception {
        String phone = "13912345678";
        // A number not yet registered answers with is_registed 0.
        assertEquals(0, ((JSONObject) ask(l -> api.checkRegistered(act, ID, phone, l))).getInt("is_registed"));
        assertEquals(0, ((JSONObject) ask(l -> api.sendMessageAuth(act, ID, phone, 0, l))).getInt("code"));
        // Code 0 means the account exists for the sign-in that follows.
        assertEquals(0, ((JSONObject) ask(l -> api.signUp(act, ID, phone, "pass1234", "123456", null, l))).getInt("code"));
        // The sign-out answer itself is not checked; only its effect, an empty session id, is.
        ask(l -> api.signOut(act, ID, l));
        assertEquals("", AppPrefs.getSessionId(act));

        JSONObject signin = (JSONObject) ask(l -> api.signIn(act, ID, phone, "pass1234", null, l));
        assertEquals(phone, signin.getJSONObject("data").getString("username"));
        String sid = AppPrefs.getSessionId(act);
        // After sign-in the session id must be set, and the stored token must equal it.
        assertFalse(sid.isEmpty());
        assertEquals(sid, AppPrefs.getToken(act));

        JSONObject profile = (JSONObject) ask(l -> api.getProfile(act, ID, l));
        assertEquals(phone, profile.getJSONObject("data").getString("phone"));

        // A wrong password reaches requestError, so ask returns a MessageEntity carrying code 1202
        // and a non-empty message.
        MessageEntity wrong = (MessageEntity) ask(l -> api.signIn(act, ID, phone, "nope", null, l));
        assertEquals(1202, wrong.getCode());
        assertFalse(wrong.getMessage().isEmpty());
    }

    @Test
    public void offlineCallsGetTheCachedAnswerOrNetworkError() throws Exception {
        // The offline call below passes the same arguments, so its answer can be compared with
        // this one.
        JSONObject online = (JSONObject) ask(l -> api.getProductList(act, ID, "standardList", "1", "20", "1", true, l));
        // From here on, the app's calls see no active network.
        shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Object offline = ask(l -> api.getProductList(act, ID, "standardList", "1", "20", "1", true, l));
        // Compared as strings because org.json's JSONObject does not override equals.
        assertEquals(online.toString(), offline.toString());
        // The profile was not fetched earlier in this test, and offline it gets netWorkError.
        assertEquals("netWorkError", ask(l -> api.getProfile(act, ID, l)));
    }

    /** Makes one call and idles the main looper until its answer: a JSONObject, a MessageEntity or "netWorkError". */
    private Object ask(Consumer<ResponseListener> call) throws InterruptedException {
        // A one-slot array lets the anonymous listener store the answer; the wait loop ends on the
        // first non-null value.
        final Object[] answer = new Object[1];
        call.accept(new ResponseListener() {
            @Override
            public void netWorkError() {
                answer[0] = "netWorkError";
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int id) {
                // Checking the id inside the callback ties the answer to this request.
                assertEquals(ID, id);
                answer[0] = jsonObject;
            }

            @Override
            public void requestError(int code, MessageEntity message, int id) {
                assertEquals(ID, id);
                // The code argument must match the code inside the entity.
                assertEquals(code, message.getCode());
                answer[0] = message;
            }
        });
        // A wall-clock deadline, because the loop sleeps between idles. Each pass idles the
        // looper, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null) {
            assertTrue("no answer in 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0];
    }
}
