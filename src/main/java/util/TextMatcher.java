package util;

import java.util.List;
import java.util.Map;

/**
 * Looks for texts among the texts read from a payment app's screen.
 */
public class TextMatcher {

    /**
     * Whether one of the texts is text (exact) or contains it (not exact).
     */
    public static boolean containsText(List<String> texts, String text, boolean exact) {
        if (texts == null || text == null) {
            return false;
        }
        for (String item : texts) {
            if (item != null && (exact ? item.equals(text) : item.contains(text))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the map holds one of the keys.
     */
    public static boolean containsAnyKey(Map<String, ?> map, List<String> keys) {
        if (map == null || keys == null) {
            return false;
        }
        for (String key : keys) {
            if (map.containsKey(key)) {
                return true;
            }
        }
        return false;
    }
}
