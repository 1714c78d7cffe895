package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** SHELL: filled by the coupons issue. */
public class MessageDialog {
    public MessageDialog(Context context) {
    }

    public MessageDialog(Context context, int theme, View content) {
    }

    public void setTitle(int title) {
    }

    public void setTitle(String title) {
    }

    public void setMessageText(String message) {
    }

    public void addButton(int which, String text, DialogInterface.OnClickListener listener) {
    }

    public void setPositiveEnabled(boolean enabled) {
    }

    public void show() {
    }
}
