/*
 * Checks that FormatUtils formats numbers by the LocaleInfo given to init, that an invalid
 * LocaleInfo makes init throw while the format set earlier stays in use, and that a date string
 * survives a parse and format round trip. FormatUtils keeps its format in static state, so each
 * number test calls init before formatting. The second test clears the private decimalFormat field
 * by reflection to reach the path where no LocaleInfo is set.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.connection.LocaleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    /**
     * Passes only if init throws IllegalStateException with exactly this message. fail() raises an
     * AssertionError, which the catch below does not take, so an init that returns normally fails
     * the test.
     */
    private static void assertInitFails(LocaleInfo info, String message) {
        try {
            FormatUtils.init(info);
            fail();
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void formatsNumbersInTheServersLocale() {
        // The symbol comes first with a space, '.' groups in threes and there are two decimals
        // after ',', so 1234.5 gives "$ 1.234,50".
        FormatUtils.init(new LocaleInfo("$", true, true, ".", ",", 3, 2));
        assertEquals("$ 1.234,50", FormatUtils.formatNumber(1234.5));
        // With zero decimals, 1234.6 rounds up to 1235. No grouping separator appears although one
        // is given, and the symbol follows after a space.
        FormatUtils.init(new LocaleInfo("€", false, true, " ", ".", 0, 0));
        assertEquals("1235 €", FormatUtils.formatNumber(1234.6));
    }

    @Test
    public void badLocaleThrowsAndKeepsTheEarlierFormat() throws Exception {
        // This valid format is the one that must still apply after the three rejected inits below.
        FormatUtils.init(new LocaleInfo("$", true, false, ",", ".", 3, 2));
        assertInitFails(new LocaleInfo("$", true, false, ",,", ".", 3, 2), "Invalid Thousand separator");
        assertInitFails(new LocaleInfo("$", true, false, ",", "", 3, 2), "Invalid Decimal separator");
        assertInitFails(new LocaleInfo("", false, false, ",", ".", 3, 2), "Currency Symbol is not set");
        assertEquals("$1,000.00", FormatUtils.formatNumber(1000));

        // The field is static, so it is set on null with no instance; a null format must make
        // formatNumber throw.
        Field format = FormatUtils.class.getDeclaredField("decimalFormat");
        format.setAccessible(true);
        format.set(null, null);
        try {
            FormatUtils.formatNumber(1);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("LocaleInfo not set", e.getMessage());
        }
    }

    @Test
    public void formatsAndParsesDates() throws Exception {
        assertEquals("2024-03-05", FormatUtils.formatDate(FormatUtils.parseDate("2024-03-05")));
    }
}
