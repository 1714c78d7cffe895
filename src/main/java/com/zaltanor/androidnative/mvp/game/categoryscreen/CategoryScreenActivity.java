package com.zaltanor.androidnative.mvp.game.categoryscreen;

import android.app.Activity;
import android.content.Intent;

import unnamed.BaseActivity;

/** SHELL: filled by the playing issue. */
public class CategoryScreenActivity extends BaseActivity {
    public static void start(final Activity activity, final int categoryId) {
        activity.startActivity(new Intent(activity, CategoryScreenActivity.class));
    }
}
