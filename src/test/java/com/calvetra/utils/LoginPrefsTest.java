/*
 * Robolectric tests that write login, user, gesture-lock and bank-card state through AppPrefs,
 * SerializeUtils, DbManager and CardStorage, then read each value back. The first test goes
 * through login and then the gesture lock; the second covers the stored lists and the bank and
 * card tables. Each test starts from a fresh application, so its empty-state checks do not depend
 * on the other test.
 */
package com.calvetra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvetra.db.CardStorage;
import com.calvetra.db2.DbManager;
import com.calvetra.entity.BankEntity;
import com.calvetra.entity.CardEntity;
import com.calvetra.entity.EventPopups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What login, logout and the gesture lock store, and the lists kept between starts. */
@RunWith(RobolectricTestRunner.class)
public class LoginPrefsTest {

    /**
     * Robolectric supplies the application, so preferences and databases live only for the current
     * test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loginAndGestureStateRoundTrip() {
        // the login route: a saved account opens the password login, none the phone input
        assertEquals("", AppPrefs.getLoginAccount(app));
        AppPrefs.saveLoginAccount("13800138000", app);
        assertEquals("13800138000", AppPrefs.getLoginAccount(app));

        AppPrefs.putUserValue("isLogin", true);
        AppPrefs.putUserValue("is_purchased", 1);
        AppPrefs.putUserValue("userid", "42");
        assertTrue(AppPrefs.getUserValue("isLogin", false));
        // The int cast unboxes the stored value so it is compared as a number with 1.
        assertEquals(1, (int) AppPrefs.getUserValue("is_purchased", 0));
        // getUserId is expected to read the same "userid" value that putUserValue stored.
        assertEquals("42", AppPrefs.getUserId(app));

        // gesture switch: -1 unset; forgetting the gesture marks the user, the next login resets it
        assertEquals(-1, AppPrefs.getGestureSwitch(app, "42"));
        AppPrefs.saveGestureSwitch(app, "42", 1);
        AppPrefs.saveGestureUserId(app, "42");
        assertEquals(1, AppPrefs.getGestureSwitch(app, "42"));
        assertEquals("42", AppPrefs.getGestureUserId(app));
        // The switch is kept per user id, so user "7" still reads -1 after user "42" was set to 1.
        assertEquals(-1, AppPrefs.getGestureSwitch(app, "7"));
        AppPrefs.setGestureDisable(true, app);
        assertTrue(AppPrefs.isGestureDisabled(app));
        // enableGesture must clear the flag that setGestureDisable(true) set.
        AppPrefs.enableGesture(app);
        assertFalse(AppPrefs.isGestureDisabled(app));
    }

    @Test
    public void storedListsRoundTrip() throws Exception {
        List<EventPopups> shown = Arrays.asList(new EventPopups("138", "https://a"), new EventPopups("139", "https://b"));
        List<EventPopups> read = SerializeUtils.deserializeEventPopups(SerializeUtils.serializeEventPopups(shown));
        // Compares the toString output, so the round trip must keep every field that toString
        // prints, in the same order.
        assertEquals(shown.toString(), read.toString());
        List<String> urls = Arrays.asList("u1", "u2");
        assertEquals(urls, SerializeUtils.deserializeStrings(SerializeUtils.serializeStrings(urls)));

        // Saving the bank list should flip isLoad from false to true.
        assertFalse(AppPrefs.isLoad());
        BankEntity bank = new BankEntity();
        bank.name = "工商银行";
        bank.second_one = "50000";
        DbManager.getInstance(app).saveBankList(Collections.singletonList(bank));
        assertTrue(AppPrefs.isLoad());
        List<BankEntity> banks = DbManager.getInstance(app).getBankList();
        assertEquals(1, banks.size());
        assertEquals("50000", banks.get(0).second_one);

        CardStorage.getInstance(app).save("BANK_CARD_TABLE", "{\"cards\":[{\"card_no\":\"6222\"},{\"card_no\":\"6228\"}]}");
        // Deleting by card number "6222" should leave only the second card, "6228".
        CardStorage.getInstance(app).delete("BANK_CARD_TABLE", "6222");
        List<CardEntity> cards = CardStorage.getInstance(app).getCards();
        assertEquals(1, cards.size());
        assertEquals("6228", cards.get(0).card_no);
    }
}
