/*
 * Checks DeviceUtils against values that Robolectric lets a test set: screen width, carrier name
 * and network country, a device name built from manufacturer and model, and IP address strings of
 * either family.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void readsScreenCarrierCountryAndDeviceName() {
        Context context = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("w400dp-h700dp-mdpi");
        int width = DeviceUtils.getScreenWidth(context);
        RuntimeEnvironment.setQualifiers("w600dp-h700dp-mdpi");
        // The width must stay as first read, although the new qualifiers describe a wider screen.
        assertEquals(width, DeviceUtils.getScreenWidth(context));

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        shadowOf(telephony).setNetworkCountryIso("de");
        assertEquals("Carrier", DeviceUtils.getCarrierName(context));
        assertEquals("de", DeviceUtils.getCountryCode(context));
        shadowOf(telephony).setNetworkCountryIso(null);
        // With no network country, the default locale's country is returned.
        assertEquals(Locale.getDefault().getCountry(), DeviceUtils.getCountryCode(context));

        ShadowBuild.setManufacturer("maker");
        ShadowBuild.setModel("maker M1");
        // A model that already begins with the manufacturer is not prefixed again, and the result
        // is capitalized. So "maker M1" becomes "Maker M1", and "X1" becomes "Maker X1".
        assertEquals("Maker M1", DeviceUtils.getDeviceName());
        ShadowBuild.setModel("X1");
        assertEquals("Maker X1", DeviceUtils.getDeviceName());
    }

    @Test
    public void givesAnAddressOfTheAskedFamily() {
        String v4 = DeviceUtils.getIpAddress(true);
        String v6 = DeviceUtils.getIpAddress(false);
        assertFalse(v4.contains(":"));
        // The IPv4 string must contain no colon. The IPv6 string is either "UNKNOWN" or a colon
        // form with no "%" zone suffix, in upper case.
        assertTrue(v6.equals("UNKNOWN") || (v6.contains(":") && !v6.contains("%") && v6.equals(v6.toUpperCase())));
    }
}
