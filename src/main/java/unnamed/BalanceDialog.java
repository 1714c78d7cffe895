package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/** The balance details. SHELL: filled by the lobby issue. */
public class BalanceDialog {
    public interface ActionListener {
        void onAction();
    }

    public BalanceDialog(Context context, boolean showClose) {
    }

    public void setBalances(double balance, double cash, double bonus, double comp, double pending) {
    }

    public void setActionListener(ActionListener listener) {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    }

    public void show() {
    }

    public void dismiss() {
    }

    public boolean isShowing() {
        return false;
    }
}
