/*
 * Reads device facts from Android system services and static build info: screen width, carrier
 * name and country from the telephony service, a local IP address from the network interfaces, and
 * a display name from manufacturer and model. Each method stands alone. Only the width shares
 * state between calls: it is cached in a static field after the first call, so a later display
 * change is not picked up.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Provides Utilities that work with device and its properties */
public class DeviceUtils {
    /**
     * Null until the first getScreenWidth call; after that, every call returns this value.
     */
    private static Integer cachedWidth;

    /** Returns absolute screen width using WindowManager system service */
    public static int getScreenWidth(@NonNull Context context) {
        // noinspection ConstantConditions
        if (cachedWidth == null) {
            // Prefers the full physical size from getRealSize, which includes system bars, and
            // falls back to the resources' display-metrics width when the window service is
            // unavailable.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Point size = new Point();
                //noinspection ConstantConditions
                wm.getDefaultDisplay().getRealSize(size);
                cachedWidth = size.x;
            } else {
                cachedWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
        }
        return cachedWidth;
    }

    /**
     * Returns null when the telephony service is unavailable.
     */
    public static String getCarrierName(@NonNull Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkOperatorName() : null;
    }

    /**
     * Falls back to the default locale's country when there is no telephony service or it reports
     * no network ISO.
     */
    public static String getCountryCode(@NonNull Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getNetworkCountryIso() != null ?
                manager.getNetworkCountryIso() : Locale.getDefault().getCountry();
    }

    /**
     * Walks interfaces and their addresses in enumeration order, skips loopback, and returns the
     * first address of the requested family. A colon in the address text marks IPv6. For IPv6, the
     * zone suffix after '%' is cut and the rest uppercased, so "fe80::1%wlan0" becomes "FE80::1".
     * Returns "UNKNOWN" when nothing matches or enumeration throws.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            if (useIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!useIPv4) {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.getLogger(DeviceUtils.class).error("Exception in Obtaining device IP Adress", ex);
        }
        return "UNKNOWN";
    }

    /**
     * Avoids repeating the manufacturer when the model already begins with it (case-sensitive).
     * With manufacturer "abc" and model "X1" the result is "Abc X1"; with model "abc X1" it is
     * also "Abc X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Uppercases only the first character and leaves the rest as is; null or empty input gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
