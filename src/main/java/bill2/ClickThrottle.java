/*
 * Limits clicks app-wide through static state: a call passes only when at least 500 ms separate it
 * from the last call that passed.
 */
package bill2;

public class ClickThrottle {


    private static final long clickIntervalMillis = 500;
    private static long lastClickTime = 0;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // Because of Math.abs, a backward clock jump of 500 ms or more also passes.
        if (Math.abs(currentTime - lastClickTime) >= clickIntervalMillis) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }


}
