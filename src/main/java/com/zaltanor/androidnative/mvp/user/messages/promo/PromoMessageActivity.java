/*
 * Shows a promotional message full screen, with no action bar, in a WebView inflated from a
 * layout, plus a dismiss button that is routed to the presenter. The message type travels in the
 * intent as its enum ordinal. onCreate turns the ordinal back into a constant before asking the
 * presenter to load it, and the presenter then supplies the page through showHtml.
 */
package com.zaltanor.androidnative.mvp.user.messages.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zaltanor.androidnative.R;

import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.PromoMessageContract;
import unnamed.PromoMessagePresenter;

public class PromoMessageActivity extends BaseActivity implements PromoMessageContract.Screen {

    private WebView webView;

    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    public static Intent createIntent(Context context, PromoMessageContract.MessageType messageType) {
        Intent intent = new Intent(context, PromoMessageActivity.class);
        // The type is stored as an ordinal, so the receiver indexes values() of the same enum.
        // Reordering the constants changes which type an existing intent selects.
        intent.putExtra("messageType", messageType.ordinal());
        return intent;
    }

    public static void start(Activity activity, PromoMessageContract.MessageType messageType) {
        activity.startActivity(createIntent(activity, messageType));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_message);
        // After the dismiss button is bound, the intent's ordinal is mapped back through values().
        // A missing extra gives 0, the first constant, and an ordinal outside the array throws
        // ArrayIndexOutOfBoundsException.
        bindDismissButton();
        ((PromoMessageContract.Presenter) getPresenter())
                .loadMessage(PromoMessageContract.MessageType.values()[getIntent().getIntExtra("messageType", 0)]);

        webView = findViewById(R.id.promo_webview);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
    }

    protected PromoMessageContract.Presenter createPresenter() {
        return new PromoMessagePresenter();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void showHtml(String html) {
        webView.loadData(html, "text/html", "utf-8");
    }

    private void bindDismissButton() {
        findViewById(R.id.dismiss_button).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((PromoMessageContract.Presenter) getPresenter()).dismiss();
            }
        });
    }
}
