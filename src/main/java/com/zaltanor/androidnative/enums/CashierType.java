package com.zaltanor.androidnative.enums;

/** Which side of the cashier opens. */
public enum CashierType {
    DEPOSIT
}
