/*
 * Checks the user-facing text built for API results and for validation results. Where it can, it
 * compares against the app's own string resources, read through AppContext, instead of fixed
 * English. One test goes through ErrorMessages.describe for several ApiErrorCode values and for a
 * server error. The other goes through ValidationMessages.getValidationMessage with one shared
 * ValidationArgs.
 */
package unnamed;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.enums.ValidationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static String text(int id) {
        return AppContext.getStrings().getString(id);
    }

    /**
     * Wraps a bare code in an ApiResult, the form that describe takes.
     */
    private static String describe(ApiErrorCode code) {
        return ErrorMessages.describe(new ApiResult(code));
    }

    @Test
    public void describesEachResult() {
        assertEquals(text(R.string.connection_status_ok), describe(ApiErrorCode.STATUS_OK));
        assertEquals(text(R.string.connection_unauthorized), describe(ApiErrorCode.UNAUTHORIZED));
        assertEquals(text(R.string.connection_missing_data), describe(ApiErrorCode.MISSING_DATA));
        assertEquals(text(R.string.coupon_is_not_valid_msg), describe(ApiErrorCode.NO_ACTIVE_COUPON));
        // An unknown host gets the generic error text. A missing skin id gets fixed text that is
        // not taken from resources. A server error shows as its code, a colon and its message.
        assertEquals(text(R.string.app_generic_error_msg), describe(ApiErrorCode.UNKNOWN_HOST));
        assertEquals("Missing Skin id", describe(ApiErrorCode.SKIN_ID_NOT_SET));
        assertEquals("42: Bad input", ErrorMessages.describe(new ApiResult(new ApiError(42, "Bad input"))));
    }

    @Test
    public void givesEachValidationMessageWithItsArgs() {
        // The field name and the two bounds, 3 and 9, fill in the messages below.
        ValidationMessages.ValidationArgs args = new ValidationMessages.ValidationArgs("Name", 3, 9);
        assertEquals("Name can't be empty", ValidationMessages.getValidationMessage(ValidationResult.EMPTY, args));
        assertEquals("Name must be at least 3 characters",
                ValidationMessages.getValidationMessage(ValidationResult.MIN_LENGTH, args));
        assertEquals("Name must be at most 9 characters",
                ValidationMessages.getValidationMessage(ValidationResult.MAX_LENGTH, args));
        // The age message takes neither 3 nor 9 from these args and shows 0.
        assertEquals("You need to be at least 0 years old",
                ValidationMessages.getValidationMessage(ValidationResult.NOT_ALLOWED_AGE, args));
        // A result without its own text falls back to the generic message, and null args are
        // accepted in that case.
        assertEquals(text(R.string.validation_generic_message),
                ValidationMessages.getValidationMessage(ValidationResult.INVALID_GENDER, null));
        // A null result and VALID both give no message.
        assertNull(ValidationMessages.getValidationMessage(null, args));
        assertNull(ValidationMessages.getValidationMessage(ValidationResult.VALID, args));
    }
}
