// Stand-in for the Meizu push SDK's argument checks (util.Checks; only com.meizu.analytics calls it).
package util;

public class Checks {
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
