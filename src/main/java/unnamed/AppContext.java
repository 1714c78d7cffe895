/*
 * Process-wide static holder filled by init from App.onCreate. Before init runs, get and
 * getSettings return null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** Process-wide access to the application's resources and settings. */
public class AppContext {
    private static Context context;
    private static Settings settings;

    public static void init(Context applicationContext) {
        context = applicationContext;
        // One Settings object is built from the application context and shared by every caller of
        // getSettings.
        settings = new Settings(applicationContext);
    }

    public static Context get() {
        return context;
    }

    public static Resources getStrings() {
        return context.getResources();
    }

    public static Settings getSettings() {
        return settings;
    }
}
