/*
 * Fills the screen with a WebView that loads the URL from the intent's "url" extra, with
 * JavaScript enabled so the game page can run.
 */
package com.zaltanor.androidnative.mvp.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/** The game screen: the server's game page. */
public class GameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
