/*
 * Wraps an AlertDialog around one TextView. The setters configure the builder, and show creates
 * the dialog from it. setBalances writes straight into the TextView, so it works before and after
 * show. Until show has run, dismiss does nothing and isShowing is false.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

/** The balance details: five amounts formatted with FormatUtils, a close button and an action. */
public class BalanceDialog {
    public interface ActionListener {
        void onAction();
    }

    private final AlertDialog.Builder builder;
    private final TextView text;
    private AlertDialog dialog;

    public BalanceDialog(Context context, boolean showClose) {
        text = new TextView(context);
        // 24 dp of padding converted to pixels; for example, density 2.0 gives 48 px. The bottom
        // edge gets none.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, 0);
        builder = new AlertDialog.Builder(context).setView(text);
        if (showClose) {
            // A null listener still closes the dialog when the button is tapped.
            builder.setNegativeButton(R.string.action_close, null);
        }
    }

    /** Can be called while the dialog shows: it is refreshed in place. */
    public void setBalances(double balance, double cash, double bonus, double comp, double pending) {
        text.setText(text.getContext().getString(R.string.balance_details,
                FormatUtils.formatNumber(balance), FormatUtils.formatNumber(cash),
                FormatUtils.formatNumber(bonus), FormatUtils.formatNumber(comp),
                FormatUtils.formatNumber(pending)));
    }

    /** The action (the deposit button); set before show(). */
    public void setActionListener(final ActionListener listener) {
        // Builder changes do not reach a dialog that is already built, so this must come before
        // show.
        builder.setPositiveButton(R.string.menu_deposit, (dialog, which) -> listener.onAction());
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
    }

    public void show() {
        // Each call builds and shows a new dialog from the builder, and only the latest one is
        // kept for dismiss and isShowing.
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
