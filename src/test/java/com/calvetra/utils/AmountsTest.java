/*
 * Checks the number helpers in NumberUtils, NumberFormatUtils, MathUtil and AppUtils against fixed
 * inputs. The cases are lenient parsing with fallbacks, display with thousands separators, half-up
 * rounding, arithmetic without binary error, and trimming of typed amounts. Runs under Robolectric
 * because the last test needs an EditText.
 */
package com.calvetra.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Amounts the buy, recharge and account screens read from the server or the user, and show. */
@RunWith(RobolectricTestRunner.class)
public class AmountsTest {

    @Test
    public void serverTextParsesToNumbersOrTheFallback() {
        // Surrounding spaces are trimmed, and both null and "NaN" fall back to zero.
        assertEquals(12.5, NumberUtils.parseDoubleOrZero(" 12.5 "), 0);
        assertEquals(3, NumberUtils.parseDoubleOrDefault("abc", 3), 0);
        assertEquals(0, NumberUtils.parseDoubleOrZero(null), 0);
        assertEquals(0, NumberUtils.parseDoubleOrZero("NaN"), 0);
        assertEquals(5000, NumberUtils.parseLongOrDefault("5000", 0));
        // "50.5" does not parse as a long, so the default 0 is returned, not a truncated 50.
        assertEquals(0, NumberUtils.parseLongOrDefault("50.5", 0));
        assertEquals(-1, NumberUtils.parseIntOrDefault("", -1));
        // 12.345 rounds half up to 12.35; the zero delta demands that exact double.
        assertEquals(12.35, NumberUtils.roundTo(12.345, 2), 0);
    }

    @Test
    public void amountsShowWithSeparatorsAndHalfUpCents() {
        // Separators go into the integer part only; the decimals, a minus sign and a trailing unit
        // are kept as given.
        assertEquals("1,234,567.5", NumberFormatUtils.format("1234567.5"));
        assertEquals("12,345.678元", NumberFormatUtils.format("12345.678元"));
        assertEquals("-1,234", NumberFormatUtils.format("-1234"));
        assertEquals("999", NumberFormatUtils.format("999"));
        assertEquals("1234.00", NumberFormatUtils.getMoneyWithoutComma("1,234.00"));
        // The double for 2.675 lies slightly below 2.675, so the result 2.68 shows that the
        // rounding works on the decimal value.
        assertEquals("2.68", NumberFormatUtils.formatMoney(2.675));
        // 123456 is shown in units of ten thousand with two decimals, while 9999.5 stays below
        // that and is shown with separators and two decimals.
        assertEquals("12.35万", NumberFormatUtils.formatCompact("123456"));
        assertEquals("9,999.50", NumberFormatUtils.formatCompact("9999.5"));
        assertEquals("8.50", NumberUtils.formatDouble(8.5));
        // Like 2.675 above, 1.005 is stored just below its decimal value, yet it rounds up to
        // 1.01.
        assertEquals("1.01", NumberUtils.formatDouble(1.005));
        // 1234567 / 10000 is 123.4567, shown to two decimals as 123.46.
        assertEquals("123.46", NumberUtils.formatNumber(1234567, 10000));
        // 50000 is shown as 5 in the ten-thousand unit, while 105000 and 5000 are shown in full
        // with separators.
        assertEquals("5万元", AppUtils.formatMoney("50000"));
        assertEquals("105,000元", AppUtils.formatMoney("105000"));
        assertEquals("5,000元", AppUtils.formatMoney("5000"));
    }

    @Test
    public void moneyArithmeticHasNoBinaryError() {
        // Each result must equal the literal exactly, which plain double arithmetic such as 0.1 +
        // 0.2 does not.
        assertEquals(0.3, MathUtil.add(0.1, 0.2), 0);
        assertEquals(0.1, MathUtil.subtract(1.0, 0.9), 0);
        assertEquals(3.3, MathUtil.multiply(1.1, 3), 0);
        // 10 / 3 is cut to ten decimals.
        assertEquals(3.3333333333, MathUtil.divide(10, 3), 0);
        assertEquals(2.68, MathUtil.round(2.675, 2), 0);
    }

    @Test
    public void typedAmountKeepsAtMostTwoDecimals() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // Each pair is the typed text and the text expected after formatInput. A third decimal is
        // dropped without rounding, a leading dot gets a zero, a leading zero is removed, and
        // whole numbers stay unchanged.
        String[][] cases = {{"12.345", "12.34"}, {".5", "0.5"}, {"05", "5"}, {"100", "100"}};
        for (String[] c : cases) {
            field.setText(c[0]);
            NumberFormatUtils.formatInput(c[0], field);
            // The typed input is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], field.getText().toString());
        }
    }
}
