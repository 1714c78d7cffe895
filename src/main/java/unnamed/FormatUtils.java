/*
 * Formats numbers as currency amounts and dates as "yyyy-MM-dd" text. init must run before
 * formatNumber: it hands the LocaleInfo to LocaleFormatter, which validates the separators and
 * currency symbol, builds a DecimalFormat pattern from the grouping size, fraction length and
 * symbol placement, and stores it in the shared decimalFormat field. Date formatting and parsing
 * need no setup.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.zaltanor.androidnative.model.api.connection.LocaleInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static unnamed.StringUtils.isEmpty;

/** Utilities for formatting Numbers and Texts in specified Locale */
public class FormatUtils {
    private static final SimpleDateFormat dateFormat
            = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    private static final SimpleDateFormat isoDateFormat
            = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Set only by LocaleFormatter.configure and null until init succeeds. A failing configure
     * leaves the previous value in place, because this field is assigned last.
     */
    private static DecimalFormat decimalFormat;

    public static void init(@NonNull LocaleInfo localeInfo) {
        LocaleFormatter.configure(localeInfo);
    }

    /**
     * Throws IllegalStateException if init has not yet configured a format.
     */
    public static String formatNumber(double value) {
        if (decimalFormat == null) {
            throw new IllegalStateException("LocaleInfo not set");
        }

        return decimalFormat.format(value);
    }

    public static String formatDate(Date date) {
        return isoDateFormat.format(date);
    }

    /**
     * Parses with the same "yyyy-MM-dd" pattern that formatDate writes, so the two round-trip at
     * day precision.
     */
    public static Date parseDate(String date) throws ParseException {
        return isoDateFormat.parse(date);
    }

    static class LocaleFormatter {
        /**
         * Each validation failure throws IllegalStateException before anything is assigned.
         * Separators must be exactly one character, because DecimalFormatSymbols holds a single
         * char per separator.
         */
        public static void configure(LocaleInfo localeInfo) {
            String thousandsSeparator = getThousandsSeparator(localeInfo);
            // Make sure separator is valid
            if (thousandsSeparator == null || thousandsSeparator.length() != 1) {
                throw new IllegalStateException("Invalid Thousand separator");
            }

            String decimalSeparator = getDecimalSeparator(localeInfo);
            // Make sure separator is valid
            if (decimalSeparator == null || decimalSeparator.length() != 1) {
                throw new IllegalStateException("Invalid Decimal separator");
            }

            // Build main numeric pattern
            StringBuilder builder = new StringBuilder();
            // Separate digit groups with specified thousandsSeparator
            int groupsCount = localeInfo.getDigitGrouping();
            // The count of '#' after the comma plus the '0' appended below sets the grouping size:
            // 3 gives ",##0", which groups digits in threes. Zero or less means no grouping.
            if (groupsCount > 0) {
                char[] pattern = new char[groupsCount - 1];
                Arrays.fill(pattern, '#');
                builder.append(',').append(String.valueOf(pattern));
            }
            // At least one integer digit
            builder.append('0');
            // Add decimals with specified separator
            int decimalsCount = localeInfo.getFractionLength();
            // Adds fixed fraction digits: 2 turns ",##0" into ",##0.00", which always shows two
            // decimals. Zero or less leaves an integer pattern.
            if (decimalsCount > 0) {
                char[] decimals = new char[decimalsCount];
                Arrays.fill(decimals, '0');
                builder.append('.').append(String.valueOf(decimals));
            }

            // The pattern always uses ',' and '.', while these symbols decide the characters that
            // appear in the output. With '.' for grouping and ',' for decimals, 1234.5 prints as
            // "1.234,50" plus the currency text.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(decimalSeparator.charAt(0));
            symbols.setMonetaryDecimalSeparator(decimalSeparator.charAt(0));
            symbols.setGroupingSeparator(thousandsSeparator.charAt(0));
            decimalFormat = new DecimalFormat(applyCurrency(localeInfo, builder.toString()), symbols);
        }

        private static String getCurrencySymbol(LocaleInfo localeInfo) {
            return !isEmpty(localeInfo.getCurrencySymbol()) ? localeInfo.getCurrencySymbol() : null;
        }

        private static String getThousandsSeparator(LocaleInfo localeInfo) {
            return !isEmpty(localeInfo.getThousandsSeparator()) ? localeInfo.getThousandsSeparator() : null;
        }

        private static String getDecimalSeparator(LocaleInfo localeInfo) {
            return !isEmpty(localeInfo.getDecimalSeparator()) ? localeInfo.getDecimalSeparator() : null;
        }

        /**
         * Puts the space after the symbol ("$" becomes "$ ") when spaces are required; used when
         * the symbol precedes the number. Returns null when no symbol is set.
         */
        private static String getCurrencyTrailingSpace(LocaleInfo localeInfo) {
            String currencySymbol = getCurrencySymbol(localeInfo);
            if (currencySymbol == null) {
                return null;
            }

            if (localeInfo.isCurrencySeparatedBySpaces()) {
                currencySymbol += ' ';
            }

            return currencySymbol;
        }

        /**
         * Puts the space before the symbol ("$" becomes " $") for a symbol that follows the
         * number; returns null when no symbol is set.
         */
        private static String getCurrencyLeadingSpace(LocaleInfo localeInfo) {
            String currencySymbol = getCurrencySymbol(localeInfo);
            if (currencySymbol == null) {
                return null;
            }

            if (localeInfo.isCurrencySeparatedBySpaces()) {
                currencySymbol = ' ' + currencySymbol;
            }

            return currencySymbol;
        }

        /**
         * Throws when the currency symbol is empty. With "$" preceding and spaces on, ",##0.00"
         * becomes "$ ,##0.00"; with "€" following, it becomes ",##0.00 €".
         */
        private static String applyCurrency(@NonNull LocaleInfo localeInfo, @NonNull String pattern) {
            if ((localeInfo.isCurrencySymbolPrecedes() ?
                    getCurrencyTrailingSpace(localeInfo) : getCurrencyLeadingSpace(localeInfo)) == null) {
                throw new IllegalStateException("Currency Symbol is not set");
            }

            // Use code symbol positioning - precede or suffix
            if (localeInfo.isCurrencySymbolPrecedes()) {
                pattern = getCurrencyTrailingSpace(localeInfo) + pattern;
            } else {
                pattern += getCurrencyLeadingSpace(localeInfo);
            }
            return pattern;
        }
    }
}
