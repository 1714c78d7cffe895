package com.zaltanor.androidnative.enums;

/** Where a promotion banner was tapped. */
public enum PromotionBannerLocation {
    LOBBY
}
