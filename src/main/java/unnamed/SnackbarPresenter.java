/*
 * Shows long-duration snackbars anchored to one view, with either given text, a described
 * ApiResult, or the generic error string. The two protected methods are where display happens.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarPresenter {
    private final View view;

    public SnackbarPresenter(View view) {
        this.view = view;
    }

    public void showError(ApiResult result) {
        showSnackbar(ErrorMessages.describe(result));
    }

    public void showMessage(String message) {
        showSnackbar(message);
    }

    public void showDefaultError() {
        showSnackbarResource(R.string.app_generic_error_msg);
    }

    protected void showSnackbar(String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    protected void showSnackbarResource(int resId) {
        Snackbar.make(view, resId, Snackbar.LENGTH_LONG).show();
    }
}
