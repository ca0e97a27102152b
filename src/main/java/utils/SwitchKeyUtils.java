package utils;

/**
 * Key under which a function's on/off switch is stored.
 */
public class SwitchKeyUtils {

    public static String getSwitchKey(String functionId) {
        return "function_switch_" + functionId;
    }
}
