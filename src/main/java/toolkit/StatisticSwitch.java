package toolkit;

/**
 * Whether the SDK records its dialog and page events (see util.EventTracker).
 */
public class StatisticSwitch {
    public static boolean enabled = true;
}
