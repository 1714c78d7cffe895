/*
 * Holds the server's rules for writing money amounts. fromJson builds an instance from a JSON
 * object, and it is only read after that. Every field is final and set once in the constructor, so
 * an instance never changes.
 */
package com.zaltanor.androidnative.model.api.connection;

import org.json.JSONObject;

/** How the server's locale writes amounts: currency symbol and its place, separators, digits. */
public class LocaleInfo {
    private final String currencySymbol;
    private final boolean currencySymbolPrecedes;
    private final boolean currencySeparatedBySpaces;
    private final String thousandsSeparator;
    private final String decimalSeparator;
    /**
     * Size of a digit group between thousands separators, as sent by the server; 0 when the key is
     * absent.
     */
    private final int digitGrouping;
    private final int fractionLength;

    public LocaleInfo(String currencySymbol, boolean currencySymbolPrecedes,
                      boolean currencySeparatedBySpaces, String thousandsSeparator,
                      String decimalSeparator, int digitGrouping, int fractionLength) {
        this.currencySymbol = currencySymbol;
        this.currencySymbolPrecedes = currencySymbolPrecedes;
        this.currencySeparatedBySpaces = currencySeparatedBySpaces;
        this.thousandsSeparator = thousandsSeparator;
        this.decimalSeparator = decimalSeparator;
        this.digitGrouping = digitGrouping;
        this.fractionLength = fractionLength;
    }

    /**
     * Missing keys never throw. An absent string becomes null, an absent boolean false and an
     * absent number 0. For example, an object with only "currencySymbol" gives null separators,
     * digitGrouping 0 and fractionLength 0, so readers of the getters must cope with those values.
     */
    public static LocaleInfo fromJson(JSONObject json) {
        return new LocaleInfo(json.optString("currencySymbol", null),
                json.optBoolean("currencySymbolPrecedes"),
                json.optBoolean("currencySeparatedBySpaces"),
                json.optString("thousandsSeparator", null),
                json.optString("decimalSeparator", null),
                json.optInt("digitGrouping"),
                json.optInt("fractionLength"));
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public boolean isCurrencySymbolPrecedes() {
        return currencySymbolPrecedes;
    }

    public boolean isCurrencySeparatedBySpaces() {
        return currencySeparatedBySpaces;
    }

    public String getThousandsSeparator() {
        return thousandsSeparator;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public int getDigitGrouping() {
        return digitGrouping;
    }

    public int getFractionLength() {
        return fractionLength;
    }
}
