package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** SHELL: filled by the coupons issue. */
public class CouponsAdapter extends BaseAdapter {
    public interface Listener {
        void onCouponClicked(CouponsContract.Coupon coupon);

        void onRedeemClicked(CouponsContract.Coupon coupon);

        void onDeactivateClicked(CouponsContract.Coupon coupon);
    }

    public CouponsAdapter(Listener listener, int itemLayout) {
    }

    public void setItems(List<CouponsContract.Coupon> items) {
    }

    public void clear() {
    }

    public void setListener(Listener listener) {
    }

    public void setActionsVisible(boolean visible) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
