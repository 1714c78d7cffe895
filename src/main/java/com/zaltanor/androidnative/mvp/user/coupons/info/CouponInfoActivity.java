package com.zaltanor.androidnative.mvp.user.coupons.info;

import android.app.Activity;
import android.content.Intent;

import unnamed.BaseActivity;

/** SHELL: filled by the coupons issue. */
public class CouponInfoActivity extends BaseActivity {
    public static void start(final Activity activity, final int couponId) {
        activity.startActivity(new Intent(activity, CouponInfoActivity.class));
    }
}
