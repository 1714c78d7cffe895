/*
 * Plays a looping splash video behind a status line, then 2.5 seconds after creation hands control
 * to the presenter through onSplashTimeout. The presenter answers through the view callbacks here:
 * status text, opening the lobby, or one of the error methods. Errors build up in a set and are
 * shown together in one non-cancelable dialog whose Try again and Exit buttons go back to the
 * presenter. Dismissing that dialog empties the set.
 */
package com.zaltanor.androidnative.mvp.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArraySet;
import android.view.Window;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import java.util.Set;

import unnamed.ApiErrorCode;
import unnamed.ApiResult;
import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.ErrorMessages;
import unnamed.SplashContract;
import unnamed.SplashPresenterImpl;
import unnamed.StringUtils;

public class SplashActivity extends BaseActivity implements SplashContract.SplashView {

  private TextView statusView;
  private AlertDialog errorDialog;

  private final Set<String> errorMessages = new ArraySet<>();

  @Override
  protected BasePresenter createPresenter() {
    return createSplashPresenter();
  }

  public static Intent createIntent(final Context context) {
    Intent intent = new Intent(context, SplashActivity.class);
    // CLEAR_TASK with NEW_TASK clears the current task, so the splash becomes its only activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  public static void start(final Activity activity) {
    activity.startActivity(createIntent(activity));
  }

  @Override
  protected boolean requiresLogin() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this comes first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    // A launcher intent that reaches a non-root instance means the app's task already exists.
    // Returning right after quit() skips the layout, video and timer setup.
    if (!isTaskRoot()) {
      final Intent intent = getIntent();
      final String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
        // Launched from the launcher while not the task root
        quit();
        return;
      }
    }

    getWindow().setBackgroundDrawableResource(R.color.bg_splash);
    setContentView(R.layout.activity_splash);
    statusView = findViewById(R.id.splash_status_text);
    setupVideo();

    // The delayed callback runs on this thread's looper, so the presenter is called on the UI
    // thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        ((SplashContract.SplashPresenter) getPresenter()).onSplashTimeout();
      }
    }, 2500);
  }

  protected SplashContract.SplashPresenter createSplashPresenter() {
    return new SplashPresenterImpl();
  }

  @Override
  public void showStatus(String message) {
    statusView.setText(message);
  }

  @Override
  public void openLobby() {
    // Finishing removes the splash from the back stack, so Back from the lobby does not return
    // here.
    LobbyActivity.start(this);
    finish();
  }

  @Override
  public void setLoading(boolean busy) {
  }

  @Override
  public void showNoInternetError() {
    showError(getString(R.string.msg_bad_internet));
  }

  @Override
  public void showErrorMessage(String errorMessage) {
    showError(errorMessage);
  }

  @Override
  public void showApiError(ApiResult error) {
    // SKIN_ID_NOT_SET errors are dropped without showing anything.
    if (error.getCode() == ApiErrorCode.SKIN_ID_NOT_SET) {
      return;
    }
    showError(ErrorMessages.describe(error));
  }

  private void setupVideo() {
    final String path = "android.resource://" + getPackageName() + "/raw/splash_video";
    final VideoView video = findViewById(R.id.splash_video);
    video.setVideoURI(Uri.parse(path));
    // The MediaPlayer exists only once the video is prepared, so looping is turned on in this
    // callback.
    video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
      }
    });
    video.start();
  }

  /**
   * Shows one dialog holding every distinct message received since the last dismiss. For example,
   * "A" opens a dialog with "A". Then "B" replaces it with one reading "A", a blank line, "B". A
   * second "A" is ignored while that dialog is open.
   */
  private void showError(final String errorMessage) {
    if (StringUtils.isEmpty(errorMessage)) {
      return;
    }

    if (errorDialog != null) {
      if (errorMessages.contains(errorMessage)) {
        return;
      }

      // The replaced dialog's late dismiss callback must not reset the list for the new one.
      errorDialog.setOnDismissListener(null);
      errorDialog.dismiss();
    }

    // The message is added before buildErrorMessage runs, which meets its non-empty precondition.
    errorMessages.add(errorMessage);

    errorDialog = new AlertDialog.Builder(this)
        .setMessage(buildErrorMessage())
        .setCancelable(false)
        .setPositiveButton(R.string.button_try_again, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ((SplashContract.SplashPresenter) getPresenter()).retry();
          }
        })
        .setNegativeButton(R.string.button_exit, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ((SplashContract.SplashPresenter) getPresenter()).exit();
          }
        })
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            // Clearing both here means the next error starts a fresh dialog with only its own
            // message.
            errorDialog = null;
            errorMessages.clear();
          }
        })
        .show();
  }

  /**
   * Joins the messages with blank lines, in the set's iteration order. An ArraySet does not keep
   * insertion order.
   */
  private String buildErrorMessage() {
    if (errorMessages.size() == 0) {
      throw new IllegalStateException("No error messages!");
    }

    final StringBuilder builder = new StringBuilder();
    for (final String message : errorMessages) {
      if (builder.length() > 0) {
        builder.append("\n\n");
      }
      builder.append(message);
    }
    return builder.toString();
  }
}
