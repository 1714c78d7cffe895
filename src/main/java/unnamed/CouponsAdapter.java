/*
 * ListView adapter for the player's coupons. It keeps its own copy of the items and inflates the
 * layout given at construction. For each row it sets the title and status text and attaches one
 * click listener to the row and both buttons; the listener dispatches to the Listener by the
 * clicked view's id. The redeem button shows only for AVAILABLE coupons and deactivate only for
 * ACTIVE ones, and both are hidden while setActionsVisible(false) is in effect.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The player's coupons: title, status and the redeem and deactivate actions. */
public class CouponsAdapter extends BaseAdapter {
    public interface Listener {
        void onCouponClicked(CouponsContract.Coupon coupon);

        void onRedeemClicked(CouponsContract.Coupon coupon);

        void onDeactivateClicked(CouponsContract.Coupon coupon);
    }

    /**
     * setItems copies into this list, so later changes to the caller's list reach the adapter only
     * through another setItems call.
     */
    private final List<CouponsContract.Coupon> items = new ArrayList<>();
    private final int itemLayout;
    private Listener listener;
    private boolean actionsVisible = true;

    public CouponsAdapter(Listener listener, int itemLayout) {
        this.listener = listener;
        this.itemLayout = itemLayout;
    }

    public void setItems(List<CouponsContract.Coupon> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActionsVisible(boolean visible) {
        actionsVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a coupon when setItems reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can be reused as is, because every row comes from the same itemLayout.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        final CouponsContract.Coupon coupon = items.get(position);
        ((TextView) row.findViewById(R.id.coupon_item_title)).setText(coupon.title);
        ((TextView) row.findViewById(R.id.coupon_item_status)).setText(coupon.status.label);
        // A new listener is made on each bind so that it captures this row's coupon. The row and
        // both buttons are reassigned, so a recycled row never reports its old coupon.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row itself matches neither button id, so a tap on it falls through to
                // onCouponClicked.
                if (v.getId() == R.id.coupon_item_redeem) {
                    listener.onRedeemClicked(coupon);
                } else if (v.getId() == R.id.coupon_item_deactivate) {
                    listener.onDeactivateClicked(coupon);
                } else {
                    listener.onCouponClicked(coupon);
                }
            }
        };
        row.setOnClickListener(click);
        bindAction(row.findViewById(R.id.coupon_item_redeem), click,
                coupon.status == CouponsContract.CouponStatus.AVAILABLE);
        bindAction(row.findViewById(R.id.coupon_item_deactivate), click,
                coupon.status == CouponsContract.CouponStatus.ACTIVE);
        return row;
    }

    private void bindAction(View button, View.OnClickListener click, boolean shown) {
        button.setOnClickListener(click);
        // Example: for an ACTIVE coupon with actions visible, redeem is GONE and deactivate is
        // VISIBLE. With actions hidden, both are GONE whatever the status. GONE, unlike INVISIBLE,
        // leaves no empty space.
        button.setVisibility(actionsVisible && shown ? View.VISIBLE : View.GONE);
    }
}
