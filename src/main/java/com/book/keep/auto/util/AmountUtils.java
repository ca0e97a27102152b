package com.book.keep.auto.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Amounts as payment pages show them once currency signs, units and commas are stripped.
 */
public class AmountUtils {

    /** A number with at most two decimals, e.g. "12", "1234.50", "-25.00" (callers take Math.abs). */
    private static final Pattern AMOUNT = Pattern.compile("-?\\d+(\\.\\d{1,2})?");

    public static boolean isAmount(String text) {
        return text != null && AMOUNT.matcher(text.trim()).matches();
    }

    /** An amount above zero. */
    public static boolean isValidAmount(String text) {
        return isAmount(text) && toAmount(text) > 0;
    }

    /** Whether a recognised bill's amount may be offered for keeping: it reads as a number above zero. */
    public static boolean isAllowedAmount(String text) {
        return !TextUtils.isEmpty(text) && toAmount(text) > 0;
    }

    /** The value of text, 0 when it is no number. */
    public static double toAmount(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseAmount(String text) {
        return toAmount(text);
    }
}
