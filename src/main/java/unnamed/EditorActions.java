/*
 * Routes a text field's keyboard Done action to a callback. It does this through an
 * OnEditorActionListener, which replaces any editor-action listener the field already had.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** Keyboard actions of text fields. */
public class EditorActions {
    public interface OnDoneListener {
        void onDone();
    }

    /** The keyboard's Done action calls the listener. */
    public static void setOnDoneListener(EditText editText, final OnDoneListener listener) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes Done, so its default handling does not also run. Any
                // other action returns false and is handled as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    listener.onDone();
                    return true;
                }
                return false;
            }
        });
    }
}
