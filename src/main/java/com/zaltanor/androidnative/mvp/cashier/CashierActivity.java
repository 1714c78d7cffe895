/*
 * Deposit screen: it shows an amount field and a deposit button that sends the typed amount to the
 * server's "deposit" method. show ignores the content of the item it receives and only swaps the
 * subtitle for the pending-deposit text.
 */
package com.zaltanor.androidnative.mvp.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.enums.CashierType;

import org.json.JSONObject;

import unnamed.ItemActivity;

/** The deposit: an amount sent to billing, which leaves it pending until paid. */
public class CashierActivity extends ItemActivity {
    public static void start(final Activity activity, final CashierType type) {
        activity.startActivity(new Intent(activity, CashierActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTexts(getString(R.string.title_cashier), null);
        // The amount field is hidden by default in the shared item layout, so it is made visible
        // here.
        EditText amount = findViewById(R.id.item_amount);
        amount.setVisibility(View.VISIBLE);
        // The raw field text is sent without parsing, so an empty field sends an empty string.
        showButton(getString(R.string.menu_deposit), v -> load("deposit", "amount", amount.getText().toString()));
    }

    @Override
    protected void show(JSONObject item) {
        showTexts(getString(R.string.title_cashier), getString(R.string.deposit_pending));
    }
}
