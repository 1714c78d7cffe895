/*
 * Wraps an AppCompat AlertDialog built once in the constructor. Callers set the title, message and
 * buttons, then call show. The positive button can be toggled only after that.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/** A dialog with a title, a message, an optional content view and buttons. */
public class MessageDialog {
    private final AlertDialog dialog;

    public MessageDialog(Context context) {
        // Theme 0 makes the AppCompat builder resolve the context's default alert dialog theme. A
        // null content view leaves the dialog without a custom view.
        this(context, 0, null);
    }

    public MessageDialog(Context context, int theme, View content) {
        dialog = new AlertDialog.Builder(context, theme).setView(content).create();
    }

    public void setTitle(int title) {
        dialog.setTitle(title);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessageText(String message) {
        dialog.setMessage(message);
    }

    /**
     * which is one of DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL
     * constants, so there is at most one button per slot.
     */
    public void addButton(int which, String text, DialogInterface.OnClickListener listener) {
        dialog.setButton(which, text, listener);
    }

    /** Only after show, when the buttons exist. */
    public void setPositiveEnabled(boolean enabled) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
    }

    public void show() {
        dialog.show();
    }
}
