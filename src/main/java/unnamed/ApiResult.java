package unnamed;

/** A failed request: either an ApiErrorCode or the server's ApiError. */
public class ApiResult {
    private final ApiErrorCode code;
    private final ApiError error;

    public ApiResult(ApiErrorCode code) {
        this.code = code;
        this.error = null;
    }

    public ApiResult(ApiError error) {
        this.code = null;
        this.error = error;
    }

    public boolean hasErrorCode() {
        return code != null;
    }

    /** The code, or null when the server's own error is held. */
    public ApiErrorCode getCode() {
        return code;
    }

    /** The code; throws when the server's own error is held instead. */
    public ApiErrorCode getErrorCode() {
        if (code == null) {
            throw new IllegalStateException("No error code: " + error.getMessage());
        }
        return code;
    }

    public ApiError getError() {
        return error;
    }
}
