/*
 * Shows one message, picked by an integer id in the launching intent, as HTML in a full-screen
 * WebView with an action bar offering up-navigation and a delete action. onCreate passes the id to
 * the presenter, which answers through showMessageContent, showError or showDeleted. The
 * errorShown flag records whether the error layout has replaced the WebView, so that showHtml can
 * put the WebView back when content arrives.
 */
package com.zaltanor.androidnative.mvp.user.messages.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.zaltanor.androidnative.R;

import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.MessageContract;
import unnamed.MessagePresenter;

public class MessageActivity extends BaseActivity implements MessageContract.Screen {

    private WebView webView;
    private boolean errorShown;

    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    public static Intent createIntent(Context context, int messageId) {
        Intent intent = new Intent(context, MessageActivity.class);
        // When this extra is absent, onCreate passes -1 to the presenter.
        intent.putExtra("message_id", messageId);
        return intent;
    }

    public static void start(Activity activity, int messageId) {
        activity.startActivity(createIntent(activity, messageId));
        // This slide is mirrored by finish, which plays the reverse slide when the screen closes.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is created in code rather than inflated. The instance is kept while the
        // error layout is showing, so later content loads into this same view.
        webView = new WebView(this);
        setContentView(webView);
        getAppActionBar().setHomeAsUp(true);
        getAppActionBar().setShowHome(true);
        ((MessageContract.Presenter) getPresenter()).loadMessage(getIntent().getIntExtra("message_id", -1));
    }

    protected MessageContract.Presenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            ((MessageContract.Presenter) getPresenter()).close();
            return true;
        case R.id.delete:
            ((MessageContract.Presenter) getPresenter()).deleteMessage();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void showError(String title) {
        showTitle(title);
        // Swap the web view for the error layout only once
        if (!errorShown) {
            errorShown = true;
            setContentView(R.layout.layout_message_error);
        }
    }

    @Override
    public void showMessageContent(String title, String htmlMessage) {
        showTitle(title);
        showHtml(htmlMessage);
    }

    @Override
    public void showDeleted() {
        showTitle(getString(R.string.message_deleted_title));
        // Loading about:blank empties the page, so the deleted message's HTML no longer shows.
        webView.loadUrl("about:blank");
    }

    private void showTitle(String title) {
        getAppActionBar().setTitle(title);
    }

    private void showHtml(String htmlMessage) {
        webView.loadData(htmlMessage, "text/html", "utf-8");
        // This branch runs only after an earlier showError. Arriving content restores the WebView
        // as the content view and resets the flag, so a later error can swap the layout again.
        if (errorShown) {
            errorShown = false;
            setContentView(webView);
        }
    }
}
