/*
 * Coupon screen on the COUPONS tab of the bottom navigation. The launching intent carries a coupon
 * code, which goes to the presenter during onCreate, and an optional promotion location. The
 * presenter drives the screen through the view callbacks: the coupon list, a details panel shaped
 * by coupon status, and dialogs for entering or redeeming a code. Taps on the buttons, the list
 * adapter and the dialogs go back to the presenter. The promotion location decides which redeem
 * location the use-coupon dialog reports, and detailsShown picks the header color.
 */
package com.zaltanor.androidnative.mvp.user.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.enums.PromotionLocation;
import com.zaltanor.androidnative.enums.RedeemCouponLocation;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.common.BottomBarItemView;
import com.zaltanor.androidnative.mvp.user.coupons.info.CouponInfoActivity;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.BottomNavigation;
import unnamed.CouponsAdapter;
import unnamed.CouponsContract;
import unnamed.CouponsPresenterImpl;
import unnamed.MessageDialog;
import unnamed.StringUtils;

public class CouponsActivity extends BaseActivity
    implements CouponsAdapter.Listener, CouponsContract.CouponsView {

  private CouponsAdapter adapter;
  private Button submitButton;
  private View backgroundView;
  private View resultPanel;
  private TextView titleText;
  private TextView statusText;
  private TextView descriptionText;
  private Button checkButton;
  private Button detailButton;
  private AlertDialog infoDialog;
  private boolean detailsShown;
  private PromotionLocation promotionLocation;

  @Override
  protected BasePresenter createPresenter() {
    return createCouponsPresenter();
  }

  @Override
  protected boolean requiresLogin() {
    return true;
  }

  /**
   * The enum location goes in as a Serializable extra and is read back with getSerializableExtra
   * in onCreate.
   */
  private static Intent createIntent(final Context context, final String couponCode,
                                     final PromotionLocation location) {
    final Intent intent = new Intent(context, CouponsActivity.class);
    intent.putExtra("EXTRA_PROMOTION_COUPON_CODE", couponCode);
    intent.putExtra("EXTRA_PROMOTION_LOCATION", location);
    return intent;
  }

  /**
   * With no location extra, promotionLocation stays null, and getRedeemLocation falls back to
   * PROMOTION.
   */
  private static Intent createIntent(final Context context, final String couponCode) {
    final Intent intent = new Intent(context, CouponsActivity.class);
    intent.putExtra("EXTRA_PROMOTION_COUPON_CODE", couponCode);
    return intent;
  }

  public static void start(final Activity activity, final String couponCode) {
    activity.startActivity(createIntent(activity, couponCode));
  }

  public static void start(final Activity activity, final String couponCode,
                           final PromotionLocation location) {
    activity.startActivity(createIntent(activity, couponCode, location));
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coupons);
    setSelectedTab(BottomNavigation.Tab.COUPONS);

    promotionLocation =
        (PromotionLocation) getIntent().getSerializableExtra("EXTRA_PROMOTION_LOCATION");

    backgroundView = findViewById(R.id.coupons_lobby_background);
    resultPanel = findViewById(R.id.coupons_result_panel);
    titleText = findViewById(R.id.coupon_title_text);
    statusText = findViewById(R.id.coupon_status_text);
    descriptionText = findViewById(R.id.coupon_description_text);
    ((CouponsContract.CouponsPresenter) getPresenter())
        .setCouponCode(getIntent().getStringExtra("EXTRA_PROMOTION_COUPON_CODE"));

    checkButton = findViewById(R.id.coupon_check_button);
    checkButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((CouponsContract.CouponsPresenter) getPresenter()).onCheckClicked();
      }
    });

    detailButton = findViewById(R.id.coupon_detail_button);

    final ListView listView = findViewById(R.id.coupons_list);
    // The adapter's click listener is attached in showCoupons, not here.
    adapter = new CouponsAdapter(this, R.layout.view_coupon_item);
    listView.setAdapter(adapter);

    submitButton = findViewById(R.id.button_submit_coupon);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((CouponsContract.CouponsPresenter) getPresenter()).onSubmitClicked();
      }
    });
  }

  protected CouponsContract.CouponsPresenter createCouponsPresenter() {
    return new CouponsPresenterImpl();
  }

  @Override
  public void showCoupons(List<CouponsContract.Coupon> coupons) {
    // A null or empty list clears the adapter, so an old list does not stay on screen.
    if (coupons != null && !coupons.isEmpty()) {
      adapter.setItems(coupons);
    } else {
      adapter.clear();
    }
    // The listener is set again on every refresh, so row taps reach onCouponClicked,
    // onRedeemClicked and onDeactivateClicked.
    adapter.setListener(this);
  }

  @Override
  public void showEnterCouponDialog() {
    showDialog(getString(R.string.heading_coupon_rule_check),
        getString(R.string.msg_enter_your_coupon_check),
        RedeemCouponLocation.ENTER_CODE);
  }

  @Override
  public void showCouponError(final String message) {
    final MessageDialog dialog = new MessageDialog(this);
    dialog.setTitle(R.string.heading_coupon_not_match_title);
    dialog.setMessageText(message);
    dialog.show();
  }

  @Override
  public void showRetryCouponDialog(String couponCode, String message) {
    // Reuses the code-entry dialog with the failed code filled in. Its title is the Check button's
    // text, and submits still report ENTER_CODE.
    showRedeemDialog(getString(R.string.button_check), message, couponCode,
        RedeemCouponLocation.ENTER_CODE);
  }

  @Override
  public void setCouponActionsVisible(final boolean showButton) {
    // Adapter row actions and the Submit button are shown or hidden together.
    adapter.setActionsVisible(showButton);
    submitButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
  }

  @Override
  public void openCouponInfo(final int couponId) {
    CouponInfoActivity.start(this, couponId);
  }

  @Override
  public void openDeposit() {
    CashierActivity.start(this, CashierType.DEPOSIT);
  }

  /**
   * A null coupon switches to the empty layout. Otherwise showContent makes the panel, title and
   * description visible first, and the status handler may then hide the panel again. For example,
   * ACTIVE leaves the panel hidden but the title and description shown. A status not listed keeps
   * what showContent set.
   */
  @Override
  public void showCouponDetails(final CouponsContract.CouponDetails coupon) {
    if (coupon != null) {
      showContent();

      switch (coupon.status) {
        case PENDING:
          showPendingCoupon(coupon);
          break;
        case AVAILABLE:
          showAvailableCoupon();
          break;
        case ACTIVE:
          showActiveCoupon();
          break;
      }

      // Title and description are replaced only when non-empty; otherwise the previous text stays.
      // The text is parsed as HTML before display.
      if (!StringUtils.isEmpty(coupon.title)) {
        titleText.setText(Html.fromHtml(coupon.title));
      }

      if (!StringUtils.isEmpty(coupon.description)) {
        descriptionText.setText(Html.fromHtml(coupon.description));
      }
    } else {
      showEmpty();
    }
  }

  @Override
  public void showTitleTip() {
    showInfoDialog(R.string.msg_coupon_title_tip);
  }

  @Override
  public void showNoteTip() {
    showInfoDialog(R.string.msg_coupon_note_tip);
  }

  @Override
  public void showUseCouponDialog(String couponCode) {
    final RedeemCouponLocation location = getRedeemLocation();
    showRedeemDialog(getString(R.string.button_submit),
        getString(R.string.msg_enter_your_coupon_check), couponCode, location);
  }

  @Override
  public void hideCouponsMenuItem() {
    // The bottom bar item may not be in this layout, so a null result is skipped.
    final BottomBarItemView couponsButton = findViewById(R.id.menu_item_coupons);
    if (couponsButton != null) {
      couponsButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void hideCheckButton() {
    if (checkButton != null) {
      checkButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCouponClicked(CouponsContract.Coupon coupon) {
    ((CouponsContract.CouponsPresenter) getPresenter()).onCouponSelected(coupon);
  }

  @Override
  public void onRedeemClicked(CouponsContract.Coupon coupon) {
    ((CouponsContract.CouponsPresenter) getPresenter())
        .redeemCoupon(RedeemCouponLocation.AVAILABLE_COUPON, coupon);
  }

  @Override
  public void onDeactivateClicked(final CouponsContract.Coupon coupon) {
    // Deactivation needs confirmation; only the positive button calls the presenter.
    new AlertDialog.Builder(this, R.style.CouponDialogTheme)
        .setMessage(R.string.heading_coupon_deactivate)
        .setPositiveButton(R.string.button_deactivate, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ((CouponsContract.CouponsPresenter) getPresenter()).deactivateCoupon(coupon);
          }
        })
        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create()
        .show();
  }

  private void updateTheme() {
    if (detailsShown) {
      setHeaderColor(R.color.coupon_header_shown, false);
    } else {
      setHeaderColor(R.color.coupon_header_none, false);
    }
  }

  /**
   * Opens the code-entry dialog with an empty field.
   */
  private void showDialog(final String title, final String message,
                          final RedeemCouponLocation location) {
    showRedeemDialog(title, message, null, location);
  }

  /**
   * Submit starts disabled and follows whether the field holds text. A prefilled code enables it
   * at once. The text watcher is added after that setText, so the prefill never passes through it.
   * For example, "ABC" opens enabled, and deleting every character disables Submit. The submitted
   * text is sent exactly as typed.
   */
  private void showRedeemDialog(final String title, final String message,
                                final String couponCode, final RedeemCouponLocation location) {
    final View content = getLayoutInflater().inflate(R.layout.dialog_coupon_code, null);
    final EditText couponCodeText = content.findViewById(R.id.coupon_code_text);

    final MessageDialog dialog = new MessageDialog(this, R.style.CouponDialogTheme, content);
    // The location passed in is captured here, so this dialog's submits always report the same
    // origin.
    dialog.addButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_submit),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ((CouponsContract.CouponsPresenter) getPresenter()).submitCouponCode(location,
                couponCodeText.getText().toString());
          }
        });
    dialog.addButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    dialog.setTitle(title);
    dialog.setMessageText(message);
    dialog.show();

    dialog.setPositiveEnabled(false);

    if (!StringUtils.isEmpty(couponCode)) {
      couponCodeText.setText(couponCode);
      dialog.setPositiveEnabled(true);
    }

    couponCodeText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
              dialog.setPositiveEnabled(true);
            } else {
              dialog.setPositiveEnabled(false);
            }
          }

          @Override
          public void afterTextChanged(Editable s) {
          }
        }
    );
  }

  /**
   * Shows the panel with a pending status. The detail button is bound to this coupon, and each
   * call replaces the previous click handler.
   */
  private void showPendingCoupon(final CouponsContract.CouponDetails coupon) {
    submitButton.setVisibility(View.GONE);
    resultPanel.setVisibility(View.VISIBLE);

    statusText.setTextColor(resolveColor(R.color.coupon_status_active));
    statusText.setText(getString(R.string.coupon_status_pending));
    detailButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((CouponsContract.CouponsPresenter) getPresenter()).onPendingCouponDetailsClicked(coupon);
      }
    });
  }

  /**
   * Sets text but not the status color, so the color from an earlier state stays.
   */
  private void showAvailableCoupon() {
    submitButton.setVisibility(View.GONE);
    statusText.setText(getString(R.string.coupon_status_available));
    resultPanel.setVisibility(View.GONE);
  }

  private void showActiveCoupon() {
    submitButton.setVisibility(View.GONE);
    statusText.setText(getString(R.string.coupon_status_active));
    statusText.setTextColor(resolveColor(R.color.coupon_status_active));
    resultPanel.setVisibility(View.GONE);
  }

  /**
   * Shows one tip at a time. A request while a tip is open is ignored until its dismiss listener
   * clears infoDialog.
   */
  private void showInfoDialog(int message) {
    if (infoDialog != null) {
      return;
    }

    infoDialog = new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            infoDialog = null;
          }
        })
        .create();
    infoDialog.show();
  }

  private int resolveColor(final int resource) {
    return ContextCompat.getColor(this, resource);
  }

  /**
   * Maps a null location to PROMOTION, PROMOTION_BANNER to PROMOTION, and PROMOTION_INFO to
   * PROMOTION_DETAIL. Any other value throws.
   */
  private RedeemCouponLocation getRedeemLocation() {
    if (promotionLocation != null) {
      switch (promotionLocation) {
        case PROMOTION_BANNER:
          return RedeemCouponLocation.PROMOTION;
        case PROMOTION_INFO:
          return RedeemCouponLocation.PROMOTION_DETAIL;
        default:
          throw new IllegalArgumentException("Unknown location: " + promotionLocation);
      }
    }
    return RedeemCouponLocation.PROMOTION;
  }

  /**
   * Setting detailsShown before updateTheme gives the header the shown color.
   */
  private void showContent() {
    resultPanel.setVisibility(View.VISIBLE);
    titleText.setVisibility(View.VISIBLE);
    descriptionText.setVisibility(View.VISIBLE);
    detailsShown = true;
    updateTheme();
    backgroundView.setBackgroundColor(resolveColor(R.color.promotion_coupon_bg));
  }

  /**
   * Hides the panel, title and description, resets the header, and shows the no-coupon status
   * text.
   */
  private void showEmpty() {
    resultPanel.setVisibility(View.GONE);
    detailsShown = false;
    updateTheme();
    backgroundView.setBackgroundColor(resolveColor(R.color.coupon_status_active));
    statusText.setText(getString(R.string.coupon_status_none));
    titleText.setVisibility(View.GONE);
    statusText.setTextColor(resolveColor(R.color.promotion_coupon_title));
    descriptionText.setVisibility(View.GONE);
  }
}
