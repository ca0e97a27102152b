// Stand-in for the Meizu push SDK's analytics event entry (payload.EventEntry, a flattened SDK
// package); the com.meizu events only keep lists of it.
package payload;

public class EventEntry {
}
