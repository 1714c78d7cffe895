package com.zaltanor.androidnative.mvp.promotion;

import android.app.Activity;
import android.content.Intent;

import unnamed.BaseActivity;

/** SHELL: filled by the playing issue. */
public class PromotionsActivity extends BaseActivity {
    public static void start(final Activity activity, final int newsItemId, final com.zaltanor.androidnative.enums.PromotionBannerLocation location) {
        activity.startActivity(new Intent(activity, PromotionsActivity.class));
    }
}
