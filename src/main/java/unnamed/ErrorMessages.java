/*
 * Turns an ApiResult into one user-facing message. A result carrying an error code maps to a
 * localized string through AppContext, while a result without a code is rendered from its
 * ApiError.
 */
package unnamed;

public class ErrorMessages {
    @SuppressWarnings("WeakerAccess")
    public static String describe(ApiResult e) {
        // Listed codes map to string resources. Socket and unknown-host failures share the generic
        // error text, the skin-id case returns fixed English text, and any other code falls back
        // to the enum constant's toString.
        if (e.hasErrorCode()) {
            ApiErrorCode code = e.getErrorCode(); // Exception

            switch (code) {
                case STATUS_OK: return AppContext.getStrings().getString(R.string.connection_status_ok);
                case BAD_REQUEST: return AppContext.getStrings().getString(R.string.connection_bad_request);
                case UNAUTHORIZED: return AppContext.getStrings().getString(R.string.connection_unauthorized);
                case FORBIDDEN: return AppContext.getStrings().getString(R.string.connection_forbidden);
                case NOT_FOUND: return AppContext.getStrings().getString(R.string.connection_not_found);
                case MISSING_RESPONSE: return AppContext.getStrings().getString(R.string.connection_missing_response);
                case MISSING_DATA: return AppContext.getStrings().getString(R.string.connection_missing_data);
                case UNEXPECTED_RESPONSE: return AppContext.getStrings().getString(R.string.connection_unexpected_response);
                case SESSION_EXPIRED: return AppContext.getStrings().getString(R.string.connection_session_expired);
                case MALFORMED_JSON: return AppContext.getStrings().getString(R.string.connection_malformed_json);
                case SKIN_ID_NOT_SET: return "Missing Skin id";
                case UNKNOWN_ERROR: return AppContext.getStrings().getString(R.string.app_generic_unhandled_exception);
                case NO_ACTIVE_COUPON: return AppContext.getStrings().getString(R.string.coupon_is_not_valid_msg);
                case SSL_ERROR: return AppContext.getStrings().getString(R.string.connection_ssl_error);
                case SOCKET_ERROR:
                case UNKNOWN_HOST: return AppContext.getStrings().getString(R.string.app_generic_error_msg);

                default:
                    return code.toString();
            }
        } else { // ApiError
            ApiError error = e.getError();
            // Joins code and message, so code 404 with message "Missing" gives "404: Missing".
            return error.getErrorCode() + ": " + error.getMessage();
        }
    }


}
