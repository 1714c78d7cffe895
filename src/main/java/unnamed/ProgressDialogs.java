/*
 * Shows an indeterminate progress dialog that the user cannot cancel, titled from a string
 * resource, and returns it so the caller can dismiss it when the work ends.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogs {
    public static ProgressDialog showProgressDialog(Context context, int resourceId) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(context.getString(resourceId));
        progress.setCancelable(false);
        progress.setIndeterminate(true);
        progress.show();
        return progress;
    }
}
