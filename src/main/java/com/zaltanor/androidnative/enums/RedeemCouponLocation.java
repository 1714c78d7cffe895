package com.zaltanor.androidnative.enums;

/** Where a coupon was redeemed from. */
public enum RedeemCouponLocation {
    ENTER_CODE, AVAILABLE_COUPON, PROMOTION, PROMOTION_DETAIL
}
