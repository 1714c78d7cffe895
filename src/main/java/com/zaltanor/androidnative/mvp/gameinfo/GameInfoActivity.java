package com.zaltanor.androidnative.mvp.gameinfo;

import android.app.Activity;
import android.content.Intent;

import unnamed.BaseActivity;

/** SHELL: filled by the playing issue. */
public class GameInfoActivity extends BaseActivity {
    public static void start(final Activity activity, final String channelId) {
        activity.startActivity(new Intent(activity, GameInfoActivity.class));
    }
}
