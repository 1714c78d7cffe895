package com.zaltanor.androidnative.mvp.cashier;

import android.app.Activity;
import android.content.Intent;

import unnamed.BaseActivity;

/** SHELL: filled by the playing issue. */
public class CashierActivity extends BaseActivity {
    public static void start(final Activity activity, final com.zaltanor.androidnative.enums.CashierType type) {
        activity.startActivity(new Intent(activity, CashierActivity.class));
    }
}
