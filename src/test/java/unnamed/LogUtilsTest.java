/*
 * Checks LogUtils against the records that Robolectric's ShadowLog captures. After initLogger, it
 * checks the start header that logAppStart writes, then the text that logError and
 * logErrorWithMessage write for an ApiResult carrying a server error.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    /**
     * Returns the message of the most recent captured record; it throws if nothing has been logged
     * yet.
     */
    private static String lastLog() {
        return ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg;
    }

    @Test
    public void logsTheStartHeaderAndErrors() {
        // Set before logAppStart so that the header's server line can be matched exactly.
        AppContext.getSettings().setServerUrl("http://127.0.0.1:1/api");
        LogUtils.initLogger();
        LogUtils.logAppStart(RuntimeEnvironment.getApplication());
        String header = lastLog();
        assertTrue(header.contains("app version: 18.10.1.1231 (15001231)\n"));
        assertTrue(header.contains("Package name: com.zaltanor.androidnative\n"));
        assertTrue(header.contains("Server url: http://127.0.0.1:1/api\n"));

        // Code 7 with message "Nope" is logged as "7: Nope"; the second form puts the given text
        // and a space in front.
        ApiResult error = new ApiResult(new ApiError(7, "Nope"));
        LogUtils.logError(LogUtils.getLogger(LogUtilsTest.class), error);
        assertEquals("7: Nope", lastLog());
        LogUtils.logErrorWithMessage(LogUtils.getLogger(LogUtilsTest.class), "Login failed", error);
        assertEquals("Login failed 7: Nope", lastLog());
    }
}
