package unnamed;

import android.view.View;

/** A message bar over the support Snackbar. SHELL: filled by the lobby issue. */
public class MessageBar {
    public static MessageBar make(View view, int duration) {
        return new MessageBar();
    }

    public void setText(CharSequence text) {
    }

    public void setAction(String text, View.OnClickListener listener) {
    }

    public void removeAction() {
    }

    public void show() {
    }

    public void dismiss() {
    }

    public boolean isShown() {
        return false;
    }
}
