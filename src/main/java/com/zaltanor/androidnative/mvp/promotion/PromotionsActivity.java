/*
 * Shows a promotion. The server's "promotion" method is asked for the news item id from the
 * intent. show displays the title and text and adds a coupon button only when the item carries a
 * coupon code.
 */
package com.zaltanor.androidnative.mvp.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.enums.PromotionLocation;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;

import org.json.JSONObject;

import unnamed.ItemActivity;

/** A promotion from the server: title and text, and a button for its coupon code if it has one. */
public class PromotionsActivity extends ItemActivity {
    public static void start(final Activity activity, final int newsItemId, final PromotionBannerLocation location) {
        activity.startActivity(new Intent(activity, PromotionsActivity.class).putExtra("id", newsItemId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra gives news item 0.
        load("promotion", "newsItemId", getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void show(JSONObject item) {
        showTexts(item.optString("title"), item.optString("text"));
        // The null fallback makes an absent key skip the button. Otherwise the button's label
        // includes the code, and a tap opens the coupons screen with that code, marked as coming
        // from PROMOTION_INFO.
        final String code = item.optString("couponCode", null);
        if (code != null) {
            showButton(getString(R.string.promotion_coupon, code),
                    v -> CouponsActivity.start(this, code, PromotionLocation.PROMOTION_INFO));
        }
    }
}
