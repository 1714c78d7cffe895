/*
 * Turns a ValidationResult into the message shown for a form field, reading string resources
 * through AppContext and filling them from ValidationArgs. Most messages insert the field text;
 * the length and age messages also insert a number.
 */
package unnamed;

import com.zaltanor.androidnative.enums.ValidationResult;

import java.util.Locale;

public class ValidationMessages {
    /**
     * Returns null for a null result and for any result not listed. args is read only by the cases
     * that format with it, so it may be null for fixed-message cases such as INVALID_EMAIL.
     */
    public static CharSequence getValidationMessage(ValidationResult result, ValidationArgs args) {
        if (result == null) {
            return null;
        }

        switch (result) {
            case EMPTY: return formatMessage(R.string.validation_cant_be_empty, args);
            // The Integer bound is unboxed to int for the call, so minLength or maxLength must be
            // non-null for these two cases.
            case MIN_LENGTH: return formatMessageWithValue(R.string.validation_must_be_gt, args.text, args.minLength);
            case MAX_LENGTH: return formatMessageWithValue(R.string.validation_must_be_lt, args.text, args.maxLength);
            case INCLUDE_QUOTES: return formatMessage(R.string.validation_cant_contain_apos, args);
            case INCLUDE_SPACES: return formatMessage(R.string.validation_no_spaces_allowed, args);
            case INVALID_COUNTRY: return AppContext.getStrings().getString(R.string.validation_country_is_invalid);
            case INVALID_STATE: return AppContext.getStrings().getString(R.string.validation_state_is_invalid);
            // Only this case formats with the default locale, and its template receives minAge
            // alone, not the field text.
            case NOT_ALLOWED_AGE: return String.format(Locale.getDefault(),
                    AppContext.getStrings().getString(R.string.validation_you_need_to_be_gt), args.minAge);
            case NUMBERS_ONLY: return formatMessage(R.string.validation_only_numbers, args);
            case INVALID_EMAIL: return AppContext.getStrings().getString(R.string.validation_please_enter_valid_email);
            case REGEXP_NOT_MATCH: return formatMessage(R.string.validation_not_matches, args);
            case NOT_ACCEPTED: return formatMessage(R.string.validation_not_accepted, args);
            case PASSWORD_MUST_MATCH: return AppContext.getStrings().getString(R.string.validation_passwords_must_match);

            case INVALID_GENDER:
            case INVALID: return AppContext.getStrings().getString(R.string.validation_generic_message);

            default: return null;
        }
    }

    /**
     * The template's single placeholder takes args.text; for example, a template "%s is required"
     * with text "Email" gives "Email is required".
     */
    private static CharSequence formatMessage(int resId, ValidationArgs args) {
        return String.format(AppContext.getStrings().getString(resId), args.text);
    }

    private static CharSequence formatMessageWithValue(int resId, CharSequence text, int val) {
        return String.format(AppContext.getStrings().getString(resId), text, val);
    }

    public static class ValidationArgs {
        /* Text displayed to user in a message */
        CharSequence text;
        Integer minLength;
        Integer maxLength;
        Integer minAge;

        @SuppressWarnings("WeakerAccess")
        public ValidationArgs(CharSequence text, Integer minLength, Integer maxLength) {
            // The three-argument form sets minAge to 0, for fields with no age check.
            this(text, minLength, maxLength, 0);
        }

        @SuppressWarnings("WeakerAccess")
        public ValidationArgs(CharSequence text, Integer minLength, Integer maxLength, Integer minAge) {
            this.text = text;
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.minAge = minAge;
        }
    }

}
