package com.zaltanor.androidnative.mvp.user.login;

import android.app.Activity;
import android.content.Intent;

import unnamed.BaseActivity;

/** SHELL: filled by the login issue. */
public class LoginActivity extends BaseActivity {
    public static void start(final Activity activity, final unnamed.LoginContract.LaunchSource source) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
