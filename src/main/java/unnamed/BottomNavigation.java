/*
 * Wires a screen's bottom bar to the other screens. Each Tab constant carries the id of its item
 * view. setUp looks up every item in the given activity's layout, marks only the passed tab as
 * selected, and gives each other item a click listener that calls open, which starts that tab's
 * screen. The selected item gets no listener here, so tapping the current tab starts nothing.
 * Every lookup result is used directly, so the activity's layout must contain all five item views.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.common.BottomBarItemView;
import com.zaltanor.androidnative.mvp.language.LanguageActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.profile.ProfileActivity;

/** The bottom bar (view_bottom_bar): one item per tab, each opening its screen. */
public class BottomNavigation {
    public enum Tab {
        HOME(R.id.menu_item_home), COUPONS(R.id.menu_item_coupons), CASHIER(R.id.toggle_cashier_button),
        PROFILE(R.id.menu_item_profile), LANGUAGE(R.id.menu_item_language);

        /**
         * Resource id that setUp passes to findViewById on the activity.
         */
        final int viewId;

        Tab(int viewId) {
            this.viewId = viewId;
        }
    }

    /** Marks the screen's tab selected and lets the other items open their screens. */
    public static void setUp(final Activity activity, final Tab selected) {
        for (final Tab tab : Tab.values()) {
            BottomBarItemView item = activity.findViewById(tab.viewId);
            item.setSelected(tab == selected);
            if (tab != selected) {
                // The lambda captures this iteration's tab, so each item opens its own screen and
                // not the loop's last one.
                item.setOnClickListener(v -> open(activity, tab));
            }
        }
    }

    private static void open(Activity activity, Tab tab) {
        switch (tab) {
            case HOME:
                // CLEAR_TOP with SINGLE_TOP brings an existing lobby forward and closes the
                // screens above it, instead of stacking a second lobby.
                activity.startActivity(new Intent(activity, LobbyActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case COUPONS:
                // Opens the coupons screen without a coupon code.
                CouponsActivity.start(activity, null);
                break;
            case CASHIER:
                CashierActivity.start(activity, CashierType.DEPOSIT);
                break;
            case PROFILE:
                ProfileActivity.start(activity);
                break;
            case LANGUAGE:
                LanguageActivity.start(activity);
                break;
        }
    }
}
