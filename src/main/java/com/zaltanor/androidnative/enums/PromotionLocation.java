package com.zaltanor.androidnative.enums;

/** Where a promotion with a coupon code was opened from. */
public enum PromotionLocation {
    PROMOTION_BANNER, PROMOTION_INFO
}
