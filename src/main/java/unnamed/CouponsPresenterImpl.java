package unnamed;

import com.zaltanor.androidnative.enums.RedeemCouponLocation;

/** SHELL: filled by the coupons issue. */
public class CouponsPresenterImpl extends AbstractPresenter<CouponsContract.CouponsView>
        implements CouponsContract.CouponsPresenter {
    @Override
    public void setCouponCode(String couponCode) {
    }

    @Override
    public void onCheckClicked() {
    }

    @Override
    public void onSubmitClicked() {
    }

    @Override
    public void submitCouponCode(RedeemCouponLocation location, String couponCode) {
    }

    @Override
    public void onCouponSelected(CouponsContract.Coupon coupon) {
    }

    @Override
    public void onPendingCouponDetailsClicked(CouponsContract.CouponDetails coupon) {
    }

    @Override
    public void redeemCoupon(RedeemCouponLocation location, CouponsContract.Coupon coupon) {
    }

    @Override
    public void deactivateCoupon(CouponsContract.Coupon coupon) {
    }
}
