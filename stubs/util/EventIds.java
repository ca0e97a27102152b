// Stand-in for the Meizu push SDK's event id source (util.EventIds; only com.meizu.analytics calls it).
package util;

import java.util.UUID;

public class EventIds {
    /** A new random id for each event. */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
