package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

/** A message bar over the support Snackbar, kept and reused by its screen. */
public class MessageBar {
    private final Snackbar snackbar;

    private MessageBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** The duration is in milliseconds (or a Snackbar LENGTH_ constant). */
    public static MessageBar make(View view, int duration) {
        return new MessageBar(Snackbar.make(view, "", duration));
    }

    public void setText(CharSequence text) {
        snackbar.setText(text);
    }

    public void setAction(String text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
    }

    public void removeAction() {
        snackbar.setAction(null, null);
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public boolean isShown() {
        return snackbar.isShown();
    }
}
