/*
 * Checks LuhnUtils on valid and altered card numbers and PhoneValidator on two phone numbers. It
 * also checks DateUtils and AppUtils on durations, countdowns, a five-day age limit and same-day
 * tests. The same-day cases pin the default time zone and restore it in finally, because where a
 * day breaks depends on that zone.
 */
package com.calvetra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** The bank card number check of the bind-card screen, and the dates of countdowns and throttles. */
@RunWith(RobolectricTestRunner.class)
public class CardAndDateTest {

    @Test
    public void cardNumbersPassTheLuhnCheckOnlyWithTheRightCheckDigit() {
        // Under the Luhn check a number passes when its sum, with every second digit from the
        // right doubled, is a multiple of 10.
        assertTrue(LuhnUtils.isValidLuhn("79927398713"));
        assertTrue(LuhnUtils.isValidLuhn("4111111111111111"));
        assertTrue(LuhnUtils.isValidLuhn("6222600260001072444"));
        // Changing only the check digit breaks the sum; the next case alters an inner digit, and a
        // letter fails outright.
        assertFalse(LuhnUtils.isValidLuhn("79927398710"));
        assertFalse(LuhnUtils.isValidLuhn("4111111111111121"));
        assertFalse(LuhnUtils.isValidLuhn("41111111111111a1"));
        // checkDigit gives the final digit for the number without it, matching the valid
        // 79927398713 above.
        assertEquals('3', LuhnUtils.checkDigit("7992739871"));
        // Spaces between groups are accepted; the rejected number differs in its second digit.
        assertTrue(PhoneValidator.isValidPhone("138 0013 8000"));
        assertFalse(PhoneValidator.isValidPhone("12800138000"));
    }

    @Test
    public void durationsCountdownsAndDays() throws Exception {
        // 3725000 ms is 1 hour, 2 minutes and 5 seconds. An exact hour still shows 0 minutes, and
        // anything under a second gives an empty string.
        assertEquals("1小时2分钟5秒", DateUtils.formatDuration(3725000));
        assertEquals("1小时0分钟", DateUtils.formatDuration(3600000));
        assertEquals("", DateUtils.formatDuration(999));
        long start = DateUtils.parseTime("2024-01-01 00:00:00");
        // The remaining time counts from start to the given time, which is 1 day, 3 hours, 4
        // minutes and 5 seconds later.
        assertEquals("1天3小时4分5秒", DateUtils.formatRemaining("2024-01-02 03:04:05", start));
        long hour = 3600 * 1000L;
        // 121 hours ago counts as older and 120.5 hours ago does not, so the boundary lies between
        // the two.
        assertTrue(DateUtils.isOlderThanFiveDays(System.currentTimeMillis() - 121 * hour));
        assertFalse(DateUtils.isOlderThanFiveDays(System.currentTimeMillis() - 120 * hour - hour / 2));

        // days break at local midnight: 00:10 and 23:50 share a day, 23:30 and 00:30 do not
        TimeZone saved = TimeZone.getDefault();
        // Pinned so that local.parse and isSameDay use the same zone; finally puts the previous
        // default back for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The later time is passed first here, and the earlier time first in the next case.
            assertTrue(AppUtils.isSameDay(local.parse("2024-01-02 23:50").getTime(), local.parse("2024-01-02 00:10").getTime()));
            assertFalse(AppUtils.isSameDay(local.parse("2024-01-02 00:30").getTime(), local.parse("2024-01-01 23:30").getTime()));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
