/*
 * Shows a coupon's details in a single padded TextView. When the presenter attaches, it asks the
 * server's "couponDetails" method for the coupon id from the intent. On success it renders the
 * bold title, the status label and the description as HTML; on failure it shows the text
 * ErrorMessages gives for the result.
 */
package com.zaltanor.androidnative.mvp.user.coupons.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.Collections;

import unnamed.AbstractPresenter;
import unnamed.ApiClient;
import unnamed.ApiResult;
import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.CouponsContract;
import unnamed.ErrorMessages;

/** A coupon's title, status and description, from the server. */
public class CouponInfoActivity extends BaseActivity {
    /**
     * Created in onCreate; the presenter's callbacks write the server's answer or the error text
     * into it.
     */
    private TextView text;

    public static void start(final Activity activity, final int couponId) {
        activity.startActivity(new Intent(activity, CouponInfoActivity.class)
                .putExtra("EXTRA_COUPON_ID", couponId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return new AbstractPresenter<CouponInfoActivity>() {
            @Override
            protected void onAttach() {
                // A missing extra gives id 0. The id is the only parameter given here, and
                // ApiClient adds the skin id and session before sending.
                JSONObject params = new JSONObject(Collections.singletonMap("id",
                        getIntent().getIntExtra("EXTRA_COUPON_ID", 0)));
                // ApiClient delivers both callbacks on the main thread, so they can set the
                // TextView directly.
                ApiClient.getInstance().call("couponDetails", params, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The "status" string is matched by exact name to a CouponStatus constant,
                        // and that constant's label string resource is the text shown.
                        String status = getString(CouponsContract.CouponStatus
                                .valueOf(data.optString("status")).label);
                        text.setText(Html.fromHtml("<b>" + data.optString("title") + "</b><br>"
                                + status + "<br><br>" + data.optString("description")));
                    }

                    @Override
                    public void onFailure(ApiResult result) {
                        text.setText(ErrorMessages.describe(result));
                    }
                });
            }
        };
    }
}
