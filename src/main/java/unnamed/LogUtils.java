/*
 * Wraps SLF4J: hands out per-class loggers, writes a startup banner, and logs ApiResult errors
 * using the text from ErrorMessages.describe.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Application;
import android.support.annotation.NonNull;

/** Logging helpers */
public class LogUtils {
    private static final String logHeader = "\n************************************************\n" +
            "LOGGER STARTED, app version: %s\n" + // App version
            "Package name: %s\n" + // App package
            "Server url: %s\n" + // Server url
            "************************************************\n";

    /**
     * Calling getILoggerFactory binds the SLF4J backend now rather than on the first getLogger
     * call.
     */
    public static void initLogger() {
        LoggerFactory.getILoggerFactory();
    }

    public static Logger getLogger(Class c) {
        return LoggerFactory.getLogger(c);
    }

    /**
     * Fills the banner's three %s slots in order with the app version, the package name and the
     * server URL from settings, then logs it at error level.
     */
    public static void logAppStart(@NonNull Application application) {
        String serverUrl = AppContext.getSettings().getServerUrl();

        getLogger(application.getClass())
                .error(String.format(logHeader, getAppVersion(), application.getPackageName(), serverUrl));
    }

    /* Logs error to Logger by describing it */
    public static void logError(Logger logger, ApiResult e) {
        logger.error(ErrorMessages.describe(e));
    }

    /* Logs error to Logger by describing it and adding custom message */
    public static void logErrorWithMessage(Logger logger, String message, ApiResult e) {
        // Joins the message and the description with one space.
        logger.error(message + " " + ErrorMessages.describe(e));
    }

    private static String getAppVersion() {
        return "18.10.1.1231 (15001231)";
    }
}
