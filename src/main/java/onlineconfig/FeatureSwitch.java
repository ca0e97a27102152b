package onlineconfig;

/**
 * The same switch store as {@link utils.FeatureSwitch}, read by function key: a function is open
 * as the user left its switch on the tab privacy dialog, else as the default says.
 */
public class FeatureSwitch extends utils.FeatureSwitch {

    public static boolean isOpen(FunctionKey key, boolean defaultValue) {
        return isEnabled(key.switchKey, defaultValue);
    }
}
