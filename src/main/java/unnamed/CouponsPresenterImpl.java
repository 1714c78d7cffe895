/*
 * Drives the coupons screen through server calls. Every request goes through send, which puts the
 * code, plus the redeem location when one is given, into a JSON body for ApiClient. Each reply
 * arrives in an Answer, which drops both success and failure while no view is attached. Attaching
 * loads the list with the coupon settings and, once per presenter, offers the code given to
 * setCouponCode. Redeem and deactivate reload the list without the settings, so tips and hidden
 * controls are applied only on attach.
 */
package unnamed;

import com.zaltanor.androidnative.enums.RedeemCouponLocation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The player's coupons and the server's coupon settings; checks, redeems and deactivates codes. */
public class CouponsPresenterImpl extends AbstractPresenter<CouponsContract.CouponsView>
        implements CouponsContract.CouponsPresenter {
    private String couponCode;
    /**
     * Once true it stays true, so a view that is attached again is not offered the same code a
     * second time.
     */
    private boolean offered;

    @Override
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    @Override
    protected void onAttach() {
        // Every attach fetches the list and the settings again.
        load(true);
        if (!offered && !StringUtils.isEmpty(couponCode)) {
            offered = true;
            view.showUseCouponDialog(couponCode);
        }
    }

    @Override
    public void onCheckClicked() {
        view.showEnterCouponDialog();
    }

    @Override
    public void onSubmitClicked() {
        // Offers the stored code, which is null if setCouponCode was never called.
        view.showUseCouponDialog(couponCode);
    }

    @Override
    public void submitCouponCode(RedeemCouponLocation location, final String couponCode) {
        // Only a code typed into the enter-code dialog is looked up first; codes from anywhere
        // else are redeemed straight away.
        if (location != RedeemCouponLocation.ENTER_CODE) {
            redeem(location, couponCode);
            return;
        }
        send("checkCoupon", couponCode, null, new Answer() {
            @Override
            void onData(JSONObject data) {
                CouponsContract.CouponDetails details = new CouponsContract.CouponDetails();
                details.id = data.optInt("id");
                details.code = data.optString("code");
                // The server's status must be exactly PENDING, AVAILABLE or ACTIVE, because
                // valueOf accepts no other text.
                details.status = CouponsContract.CouponStatus.valueOf(data.optString("status"));
                details.title = data.optString("title");
                details.description = data.optString("description");
                view.showCouponDetails(details);
            }

            @Override
            public void onFailure(ApiResult result) {
                // The retry dialog is only for NO_ACTIVE_COUPON. Other errors, or a missing view,
                // go to the default handling.
                if (hasView() && result.getCode() == ApiErrorCode.NO_ACTIVE_COUPON) {
                    view.showRetryCouponDialog(couponCode, ErrorMessages.describe(result));
                } else {
                    // Answer's default shows the error text, but only if a view is attached.
                    super.onFailure(result);
                }
            }
        });
    }

    @Override
    public void onCouponSelected(CouponsContract.Coupon coupon) {
        view.openCouponInfo(coupon.id);
    }

    @Override
    public void onPendingCouponDetailsClicked(CouponsContract.CouponDetails coupon) {
        view.openCouponInfo(coupon.id);
    }

    @Override
    public void redeemCoupon(RedeemCouponLocation location, CouponsContract.Coupon coupon) {
        redeem(location, coupon.code);
    }

    @Override
    public void deactivateCoupon(CouponsContract.Coupon coupon) {
        send("deactivateCoupon", coupon.code, null, new Answer() {
            @Override
            void onData(JSONObject data) {
                // Reloads the list without settings, so the tips do not appear again.
                load(false);
            }
        });
    }

    private void redeem(RedeemCouponLocation location, String code) {
        send("redeemCoupon", code, location, new Answer() {
            @Override
            void onData(JSONObject data) {
                // A redeemed coupon whose answer sets deposit also opens the cashier. The list is
                // reloaded either way.
                if (data.optBoolean("deposit")) {
                    view.openDeposit();
                }
                load(false);
            }
        });
    }

    /** Shows the coupons and, with settings, what the server's coupon settings call for. */
    private void load(final boolean settings) {
        send("coupons", null, null, new Answer() {
            @Override
            void onData(JSONObject data) {
                JSONArray items = data.optJSONArray("coupons");
                List<CouponsContract.Coupon> coupons = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    CouponsContract.Coupon coupon = new CouponsContract.Coupon();
                    coupon.id = item.optInt("id");
                    coupon.code = item.optString("code");
                    coupon.title = item.optString("title");
                    coupon.status = CouponsContract.CouponStatus.valueOf(item.optString("status"));
                    coupons.add(coupon);
                }
                view.showCoupons(coupons);
                // The reloads after redeem and deactivate stop here, so tips and control changes
                // come only from the attach-time load.
                if (!settings) {
                    return;
                }
                JSONObject s = data.optJSONObject("settings");
                if (s.optBoolean("titleTip")) {
                    view.showTitleTip();
                }
                if (s.optBoolean("noteTip")) {
                    view.showNoteTip();
                }
                // optBoolean reads a missing key as false. For example, settings without menuItem
                // or check hide that control, and settings without actions hide the coupon
                // actions.
                view.setCouponActionsVisible(s.optBoolean("actions"));
                if (!s.optBoolean("menuItem")) {
                    view.hideCouponsMenuItem();
                }
                if (!s.optBoolean("check")) {
                    view.hideCheckButton();
                }
            }
        });
    }

    private void send(String method, String code, RedeemCouponLocation location, Answer answer) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        if (location != null) {
            // The location is sent as its enum constant's name.
            params.put("location", location.name());
        }
        ApiClient.getInstance().call(method, new JSONObject(params), answer);
    }

    /** An answer for the attached view; failures show the error's text. */
    private abstract class Answer implements ApiClient.Callback {
        /**
         * Runs only while a view is attached, so implementations can use view without checking it.
         */
        abstract void onData(JSONObject data);

        @Override
        public void onSuccess(JSONObject data) {
            if (hasView()) {
                onData(data);
            }
        }

        @Override
        public void onFailure(ApiResult result) {
            if (hasView()) {
                view.showCouponError(ErrorMessages.describe(result));
            }
        }
    }
}
