/*
 * Checks small UI helpers inside Robolectric activities. SnackbarPresenter shows the text for an
 * API error and for the generic error. ProgressDialogs opens a dialog that cannot be cancelled.
 * HtmlUtils turns bold tags into a bold span. Each snackbar is shown on a fresh activity, so the
 * snackbar text view found there belongs to that snackbar alone.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltanor.androidnative.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    /**
     * Idles the main looper first, so that work the snackbar queued there has run before its text
     * view is looked up.
     */
    private static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void snackbarsShowErrorsAndMessages() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        View content = activity.findViewById(android.R.id.content);
        new SnackbarPresenter(content).showError(new ApiResult(ApiErrorCode.FORBIDDEN));
        assertEquals(activity.getString(R.string.connection_forbidden), snackbarText(activity));

        Activity other = Robolectric.setupActivity(AppCompatActivity.class);
        // The presenter is built straight from the activity's content view.
        new SnackbarPresenter(other.findViewById(android.R.id.content)).showDefaultError();
        assertEquals(other.getString(R.string.app_generic_error_msg), snackbarText(other));
    }

    @Test
    public void progressDialogAndHtml() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ProgressDialog dialog = ProgressDialogs.showProgressDialog(activity, R.string.loading_dialog_message);
        assertTrue(dialog.isShowing());
        // The returned dialog must also be the one Robolectric recorded as shown last.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(shadowOf(dialog).isCancelable());

        // The tags are dropped from the text, leaving "a b". The bold span over "b" is found by
        // asking for spans between 0 and 3.
        Spanned html = HtmlUtils.fromHtml("a <b>b</b>");
        assertEquals("a b", html.toString());
        assertEquals(Typeface.BOLD, html.getSpans(0, 3, StyleSpan.class)[0].getStyle());
    }
}
