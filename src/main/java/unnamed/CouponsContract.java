/*
 * Declares the coupons screen's contract. CouponsView is what the presenter drives, and
 * CouponsPresenter holds the calls the screen makes into it. Coupon and CouponDetails are plain
 * mutable holders that the presenter fills from the server's JSON. The presenter maps the server's
 * status text with valueOf, so the CouponStatus constant names must match that text exactly.
 */
package unnamed;

import com.zaltanor.androidnative.enums.RedeemCouponLocation;

import java.util.List;

/** The coupons screen, its presenter and the coupons it shows. */
public interface CouponsContract {
    interface CouponsView {
        void showCoupons(List<Coupon> coupons);

        void showEnterCouponDialog();

        void showCouponError(String message);

        void showRetryCouponDialog(String couponCode, String message);

        /**
         * Called by the presenter with the actions flag from the server's coupon settings.
         */
        void setCouponActionsVisible(boolean showButton);

        void openCouponInfo(int couponId);

        void openDeposit();

        void showCouponDetails(CouponDetails coupon);

        void showTitleTip();

        void showNoteTip();

        void showUseCouponDialog(String couponCode);

        void hideCouponsMenuItem();

        void hideCheckButton();
    }

    interface CouponsPresenter extends BasePresenter<CouponsView> {
        void setCouponCode(String couponCode);

        void onCheckClicked();

        void onSubmitClicked();

        /**
         * In the presenter, ENTER_CODE looks the code up and shows its details, while any other
         * location redeems the code directly.
         */
        void submitCouponCode(RedeemCouponLocation location, String couponCode);

        void onCouponSelected(Coupon coupon);

        void onPendingCouponDetailsClicked(CouponDetails coupon);

        void redeemCoupon(RedeemCouponLocation location, Coupon coupon);

        void deactivateCoupon(Coupon coupon);
    }

    enum CouponStatus {
        /**
         * The label is a string resource id, which CouponsAdapter shows as the row's status text.
         */
        PENDING(R.string.coupon_status_pending), AVAILABLE(R.string.coupon_status_available),
        ACTIVE(R.string.coupon_status_active);

        /** The status's text. */
        public final int label;

        CouponStatus(int label) {
            this.label = label;
        }
    }

    /** A coupon in the player's list. */
    class Coupon {
        /**
         * The id is what openCouponInfo receives, and the code is what redeem and deactivate send
         * to the server.
         */
        public int id;
        public String code;
        public String title;
        public CouponStatus status;
    }

    /** A looked-up coupon. */
    class CouponDetails {
        public int id;
        public String code;
        public CouponStatus status;
        public String title;
        public String description;
    }
}
