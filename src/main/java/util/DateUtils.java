package util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the bill times shown on payment pages and in the floating window.
 */
public class DateUtils {

    /**
     * The time that text gives in pattern, in milliseconds, or -1 when it doesn't fit the pattern.
     */
    public static long parseDateTime(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * The day of time as "yyyy.MM.dd".
     */
    public static String formatDotDate(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(time));
    }
}
